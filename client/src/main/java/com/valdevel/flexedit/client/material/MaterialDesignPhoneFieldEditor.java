/*
 * A Material Design string editor for phone numbers: it keeps the inherited pattern, autocomplete
 * and name attributes and then sets the input's type attribute to tel.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;

public class MaterialDesignPhoneFieldEditor extends MaterialDesignStringFieldEditor {

    public MaterialDesignPhoneFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        // The parent's attributes are applied first, so the type is added on top of them.
        super.applyAttributes(editor);
        editor.getElement().setAttribute("type", "tel");
    }
}
