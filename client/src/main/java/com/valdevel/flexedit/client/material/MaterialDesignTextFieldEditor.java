/*
 * Edits multi-line text in an MDL text field. createEditor builds a four-line TextArea and gives
 * it one unique id for the floating label's for attribute and another for the placeholder div it
 * replaces. It then registers this editor for focus, blur and change events and applies the field
 * attributes. getValue, setValue and validate read the textEditor field, so createEditor must run
 * first.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignTextFieldEditor extends FieldEditor<String> {
    /**
     * Null until createEditor runs.
     */
    private TextArea textEditor;

    public MaterialDesignTextFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }



    @Override
    public boolean isTemplateEditorSupported() {
        return false;
    }

    @Override
    public boolean isJavaScriptEditorSupported() {
        return false;
    }

    @Override
    public boolean isNullSupported() {
        return false;
    }


    @Override
    public String getValue() {
        // An empty area returns an empty string, not null.
        return textEditor.getText();
    }

    @Override
    public void setValue(String value) {
        textEditor.setText(value);
    }

    @Override
    public void setValueFromString(String value) {
        setValue(value);
    }

    @Override
    public Widget createEditor() {
        String id = HTMLPanel.createUniqueId();
        // A fresh id for the placeholder on each call keeps several text editors on one page from
        // clashing over the div the area replaces.
        String textFieldElementId = HTMLPanel.createUniqueId();
        textEditor = new TextArea();
        textEditor.setVisibleLines(4);
        textEditor.setStyleName("mdl-textfield__input");
        textEditor.getElement().setId(id);
        textEditor.addFocusHandler(this);
        textEditor.addBlurHandler(this);
        textEditor.addValueChangeHandler(e -> onChange());
        applyAttributes(textEditor);
        // The placeholder is HTML-escaped into the label; a null placeholder gives an empty label.
        HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLTextArea mdl-textfield mdl-js-textfield\">"
                + "<div id=\"" + textFieldElementId + "\"></div>"
                + "<label class=\"mdl-textfield__label\" for=\"" + id + "\">" +
                (getFieldDefinition().getPlaceholder() == null ? "" : SafeHtmlUtils.htmlEscape(getFieldDefinition().getPlaceholder()))+"</label>"
                + "</div>");
        mdlTextBox.addAndReplaceElement(textEditor, textFieldElementId);
        return mdlTextBox;
    }

    @Override
    public boolean validate() {
        return super.isValid(textEditor.getElement());
    }
}
