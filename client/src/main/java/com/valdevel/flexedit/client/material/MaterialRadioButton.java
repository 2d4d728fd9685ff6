package com.valdevel.flexedit.client.material;

import com.google.gwt.user.client.DOM;

/**
 * A radio button in Material Design Lite markup; buttons with the same name form one group.
 */
public class MaterialRadioButton extends MaterialCheckBox {

    public MaterialRadioButton(String name) {
        super(DOM.createInputRadio(name));
        setStyleName("mdl-radio mdl-js-radio mdl-js-ripple-effect");
        inputElem.setClassName("mdl-radio__button");
        spanElem.setClassName("mdl-radio__label");
    }

    public MaterialRadioButton(String name, String label) {
        this(name);
        setText(label);
    }
}
