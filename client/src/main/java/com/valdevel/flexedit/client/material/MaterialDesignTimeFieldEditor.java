package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.TimeFieldEditor;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * Time editor shown as a text box in an MDL textfield. Template and JavaScript editors are not
 * supported.
 */
public class MaterialDesignTimeFieldEditor extends TimeFieldEditor {

    public MaterialDesignTimeFieldEditor(FieldDefinition fieldDefinition, FormEnvironment flexEditor) {
        super(fieldDefinition, flexEditor);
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
        // A generated id for the placeholder div keeps several time fields on one page from
        // sharing an id.
        String dateEditorId = HTMLPanel.createUniqueId();
        // Assigned to the inherited dateEditor field, which validate also checks.
        dateEditor = new TextBox();
        dateEditor.setStyleName("mdl-textfield__input");
        dateEditor.getElement().setId(id);
        dateEditor.addFocusHandler(this);
        dateEditor.addBlurHandler(this);
        dateEditor.addValueChangeHandler(e -> onChange());
        // Attributes are applied before the box is moved into the panel.
        applyAttributes(dateEditor);
        HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLTimeField mdl-textfield mdl-js-textfield\">"
                + "<div id=\"" + dateEditorId + "\"></div>"
                + "<label class=\"mdl-textfield__label\" for=\"" + id + "\"></label>"
                + "</div>");
        mdlTextBox.addAndReplaceElement(dateEditor, dateEditorId);
        return mdlTextBox;
    }

    @Override
    public boolean validate() {
        return super.isValid(dateEditor.getElement());
    }
}
