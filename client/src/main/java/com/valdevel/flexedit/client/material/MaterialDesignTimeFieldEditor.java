/*
 * Gives the time field editor an MDL text-field look. createEditor puts a new TextBox in the
 * inherited timeEditor field and gives it a unique id for the label's for attribute, plus a second
 * id for the placeholder div it replaces. It then registers focus, blur and change handlers and
 * applies the field attributes. validate checks that box through isValid. Template and JavaScript
 * editing are turned off, and null support keeps the parent's answer.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.TimeFieldEditor;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignTimeFieldEditor extends TimeFieldEditor {

    public MaterialDesignTimeFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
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
    public Widget createEditor() { 
        String id = HTMLPanel.createUniqueId();
        String timeEditorId = HTMLPanel.createUniqueId();
        // Assigned to the inherited timeEditor field, which validate also checks.
        timeEditor = new TextBox();
        // setStyleName drops any style names already on the box and leaves only the MDL input
        // class that the template expects.
        timeEditor.setStyleName("mdl-textfield__input");
        timeEditor.getElement().setId(id);
        timeEditor.addFocusHandler(this);
        timeEditor.addBlurHandler(this);
        timeEditor.addValueChangeHandler(e -> onChange());
        applyAttributes(timeEditor);
        HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLTimeField mdl-textfield mdl-js-textfield\">"
                + "<div id=\"" + timeEditorId + "\"></div>"
                + "<label class=\"mdl-textfield__label\" for=\"" + id + "\"></label>"
                + "</div>");
        mdlTextBox.addAndReplaceElement(timeEditor, timeEditorId);
        return mdlTextBox;
    }

    @Override
    public boolean validate() {
        return super.isValid(timeEditor.getElement());
    }
}
