/*
 * String field editor whose input is marked as an HTML email field with email autocomplete,
 * leaving value handling to StringFieldEditor.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;

public class EmailFieldEditor extends StringFieldEditor {

    public EmailFieldEditor(FieldDefinition fieldDefinition, FormEnvironment formEnvironment) {
        super(fieldDefinition, formEnvironment);
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        super.applyAttributes(editor);
        editor.getElement().setAttribute("type", "email");
        // Set after the base attributes so these two values are the ones applied to the element.
        editor.getElement().setAttribute("autocomplete", "email");
    }
}
