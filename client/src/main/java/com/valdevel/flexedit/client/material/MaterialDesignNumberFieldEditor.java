/*
 * Wraps the base number editor's text box in an MDL text field. createEditor takes the box from
 * the parent, restyles it, gives it a unique id for the floating label, registers this editor for
 * focus and blur, applies the field attributes and swaps the box into a placeholder div. validate
 * then checks that same box, so createEditor must run before validate.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.NumberFieldEditor;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignNumberFieldEditor extends NumberFieldEditor {

    public MaterialDesignNumberFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    public Widget createEditor() {
        String id = HTMLPanel.createUniqueId();
        // The cast assumes the parent returns a TextBox; the result is stored in the inherited
        // numberEditor field that validate reads.
        numberEditor = (TextBox)super.createEditor();
        numberEditor.setWidth("100%");
        numberEditor.setStyleName("mdl-textfield__input");
        numberEditor.addFocusHandler(this);
        numberEditor.addBlurHandler(this);
        numberEditor.getElement().setId(id);
        applyAttributes(numberEditor);
        HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLNumberField mdl-textfield mdl-js-textfield\">"
                + "<div id=\"" + "numberEditor" + "\"></div>"
                + "<label class=\"mdl-textfield__label\" for=\"" + id + "\"></label>"
                + "</div>");
        mdlTextBox.addAndReplaceElement(numberEditor, "numberEditor");
        return mdlTextBox;
    }

    @Override
    public boolean validate() {
        return super.isValid(numberEditor.getElement());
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
    }}
