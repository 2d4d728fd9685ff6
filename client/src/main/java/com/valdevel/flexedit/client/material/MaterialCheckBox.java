package com.valdevel.flexedit.client.material;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.ButtonBase;
import com.google.gwt.user.client.ui.HasName;
import com.google.gwt.user.client.ui.HasValue;

/**
 * A check box in Material Design Lite markup: a label holding the input and a span with the text.
 * Like GWT's CheckBox, the events are sunk on the input once the widget is attached.
 */
public class MaterialCheckBox extends ButtonBase implements HasValue<Boolean>, HasName {

    protected InputElement inputElem;

    protected Element spanElem;

    private boolean valueChangeHandlerInitialized;

    public MaterialCheckBox() {
        this(DOM.createInputCheck());
        setStyleName("mdl-checkbox mdl-js-checkbox mdl-js-ripple-effect");
        inputElem.setClassName("mdl-checkbox__input");
        spanElem.setClassName("mdl-checkbox__label");
    }

    public MaterialCheckBox(String label) {
        this();
        setText(label);
    }

    protected MaterialCheckBox(Element elem) {
        super(DOM.createLabel());
        inputElem = InputElement.as(elem);
        spanElem = DOM.createSpan();
        getElement().appendChild(inputElem);
        getElement().appendChild(spanElem);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Boolean> handler) {
        // The input's change event comes only from the user, and for a radio button only for the
        // one that became checked.
        if (!valueChangeHandlerInitialized) {
            addDomHandler(e -> ValueChangeEvent.fire(this, getValue()), ChangeEvent.getType());
            valueChangeHandlerInitialized = true;
        }
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public Boolean getValue() {
        return isAttached() ? inputElem.isChecked() : inputElem.isDefaultChecked();
    }

    @Override
    public void setValue(Boolean value) {
        setValue(value, false);
    }

    @Override
    public void setValue(Boolean value, boolean fireEvents) {
        value = Boolean.TRUE.equals(value);
        Boolean oldValue = getValue();
        inputElem.setChecked(value);
        inputElem.setDefaultChecked(value);
        refreshLook();
        if (fireEvents && !value.equals(oldValue)) {
            ValueChangeEvent.fire(this, value);
        }
    }

    /**
     * Once MDL has upgraded a check box, radio or switch, its look follows the input only through
     * checkToggleState. Checking a radio unchecks the others of its group, so all of them refresh.
     */
    private native void refreshLook() /*-{
        var input = this.@com.valdevel.flexedit.client.material.MaterialCheckBox::inputElem;
        var inputs = input.type == 'radio' && input.name ? $doc.getElementsByName(input.name) : [input];
        for (var i = 0; i < inputs.length; i++) {
            var label = inputs[i].parentNode;
            var component = label && (label.MaterialCheckbox || label.MaterialRadio || label.MaterialSwitch);
            if (component) {
                component.checkToggleState();
            }
        }
    }-*/;

    @Override
    public String getName() {
        return inputElem.getName();
    }

    @Override
    public void setName(String name) {
        inputElem.setName(name);
    }

    @Override
    public String getText() {
        return spanElem.getInnerText();
    }

    @Override
    public void setText(String text) {
        spanElem.setInnerText(text);
    }

    @Override
    public boolean isEnabled() {
        return !inputElem.isDisabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        inputElem.setDisabled(!enabled);
    }

    @Override
    public void setFocus(boolean focused) {
        if (focused) {
            inputElem.focus();
        } else {
            inputElem.blur();
        }
    }

    @Override
    public void setTabIndex(int index) {
        // FocusWidget calls this from its constructor, before the input exists.
        if (inputElem != null) {
            inputElem.setTabIndex(index);
        }
    }

    @Override
    public void sinkEvents(int eventBitsToAdd) {
        if (isOrWasAttached()) {
            Event.sinkEvents(inputElem, eventBitsToAdd | Event.getEventsSunk(inputElem));
        } else {
            super.sinkEvents(eventBitsToAdd);
        }
    }

    @Override
    protected void onLoad() {
        DOM.setEventListener(inputElem, this);
    }

    @Override
    protected void onUnload() {
        DOM.setEventListener(inputElem, null);
        setValue(getValue());
    }
}
