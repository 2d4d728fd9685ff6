/*
 * Renders a multiple-choice field in Material Design style. The parent editor asks for one option
 * widget per choice and for a wrapper around its free-text "other" box; this subclass answers with
 * radio buttons and an MDL text field. Every button uses the field definition's name as its group,
 * so checking one clears the rest. A click that leaves a button checked reports that button's
 * index to the selection listener, if one is set.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.LocalizedMessages;
import com.valdevel.flexedit.client.MultipleChoiceFieldEditor;
import com.valdevel.flexedit.client.Selectable;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignMultipleChoiceFieldEditor extends MultipleChoiceFieldEditor implements Selectable {


    public MaterialDesignMultipleChoiceFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    protected HasValue<Boolean> createCheckbox(String name, String label, int index) {
        // The group name comes from the field definition, not the name parameter, so all options
        // of one field form a single radio group.
        final MaterialRadioButton radioButton = new MaterialRadioButton(getFieldDefinition().getName(), label);
        radioButton.addClickHandler(e -> {
            // Only a click that ends with this button checked is reported; with no listener
            // registered, the click is ignored.
            if (radioButton.getValue() && selectionListener != null) {
                selectionListener.onSelection(index);
            }
        });
        return radioButton;
    }

    @Override
    protected Widget createOtherTextBox(TextBox otherTextBox) {
        otherTextBox.setStyleName("mdl-textfield__input");
        // Two ids are needed: one on the input, so the label's for attribute points at it, and one
        // on the placeholder div that the text box replaces.
        String id=DOM.createUniqueId();
        String textFieldElementId = DOM.createUniqueId();
        otherTextBox.getElement().setId(id);
        HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLOtherField mdl-textfield mdl-js-textfield\">"
                + "<div id=\"" + textFieldElementId + "\"></div>"
                + "<label class=\"mdl-textfield__label\" for=\"" + id + "\"></label>"
                + "</div>");
        mdlTextBox.addAndReplaceElement(otherTextBox, textFieldElementId);
        return mdlTextBox;
    }

    @Override
    protected String getErrorMessage() {
        return LocalizedMessages.INSTANCE.noOptionChecked();
    }

}
