/*
 * Edits a single-line string in an MDL text field. createEditor builds a TextBox with a unique id,
 * registers this editor for focus, blur and change events, applies attributes from the string
 * field definition, and places the box in a template whose floating label shows the escaped
 * placeholder. getValue, setValue and validate all act on the stringEditor field, so createEditor
 * must run first. The phone and URL editors override only applyAttributes to add an input type.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignStringFieldEditor extends FieldEditor<String> {

    /**
     * Set by createEditor; null until then.
     */
    protected TextBox stringEditor;

    public MaterialDesignStringFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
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
        // Returns the box's text as is, so an empty box gives an empty string rather than null.
        return stringEditor.getText();
    }

    @Override
    public void setValue(String value) {
        stringEditor.setText(value);
    }

    @Override
    public void setValueFromString(String value) {
        setValue(value);
    }

    @Override
    public Widget createEditor() {
        String id = HTMLPanel.createUniqueId();
        stringEditor = new TextBox();
        stringEditor.setStyleName("mdl-textfield__input");
        stringEditor.getElement().setId(id);
        stringEditor.addFocusHandler(this);
        stringEditor.addBlurHandler(this);
        stringEditor.addValueChangeHandler(e -> onChange());
        applyAttributes(stringEditor);
        // The placeholder is HTML-escaped before it goes into the label, so any markup in it shows
        // as text; a null placeholder leaves the label empty.
        HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLTextField mdl-textfield mdl-js-textfield\">"
                + "<div id=\"" + "stringEditor" + "\"></div>"
                + "<label class=\"mdl-textfield__label\" for=\"" + id + "\">" +
                (getFieldDefinition().getPlaceholder() == null ? "" : SafeHtmlUtils.htmlEscape(getFieldDefinition().getPlaceholder()))+"</label>"
                + "</div>");
        // The box replaces the div whose id is stringEditor in the template.
        mdlTextBox.addAndReplaceElement(stringEditor, "stringEditor");
        return mdlTextBox;
    }

    @Override
    public boolean validate() {
        return super.isValid(stringEditor.getElement());
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        super.applyAttributes(editor);

        // The definition is cast to StringFieldDefinition, so any other definition type throws
        // ClassCastException. Each attribute is set only when its value is non-null and non-empty.
        String pattern = ((StringFieldDefinition) getFieldDefinition()).getPattern();
        if (pattern != null && !pattern.isEmpty()) {
            editor.getElement().setAttribute("pattern", pattern);
        }
        String autofill = ((StringFieldDefinition) getFieldDefinition()).getAutofill();
        if (autofill != null && !autofill.isEmpty()) {
            editor.getElement().setAttribute("autocomplete", autofill);
        }

        // The definition's id becomes the input's name attribute.
        String id = ((StringFieldDefinition) getFieldDefinition()).getId();
        if (id != null && !id.isEmpty()) {
            editor.getElement().setAttribute("name", id);
        }
    }

}
