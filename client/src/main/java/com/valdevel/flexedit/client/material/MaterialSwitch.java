package com.valdevel.flexedit.client.material;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;

public class MaterialSwitch extends MaterialCheckBox {

    public MaterialSwitch() {
        this(null);
    }

    /**
     * Creates a switch with the specified text label, or without a label if
     * it is null.
     */
    public MaterialSwitch(String switchLabel) {
        // Uses a plain checkbox input, restyled below as an MDL switch.
        super(DOM.createInputCheck());
        if (switchLabel != null) {
            setText(switchLabel);
        }
        setStyleName("mdl-switch mdl-js-switch mdl-js-ripple-effect");
        inputElem.setClassName("mdl-switch__input");
        spanElem.setClassName("mdl-switch__label");

        // Sink these events so clicks, mouse-up, blur and key presses reach the widget's handlers.
        sinkEvents(Event.ONCLICK);
        sinkEvents(Event.ONMOUSEUP);
        sinkEvents(Event.ONBLUR);
        sinkEvents(Event.ONKEYDOWN);
    }
}
