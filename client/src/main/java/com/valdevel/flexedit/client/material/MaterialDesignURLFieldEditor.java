/*
 * A Material Design string editor for web addresses: it keeps the inherited pattern, autocomplete
 * and name attributes and then sets the input's type attribute to url.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;

public class MaterialDesignURLFieldEditor extends MaterialDesignStringFieldEditor {

    public MaterialDesignURLFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        // The parent's attributes are applied first, and the type is set after them.
        super.applyAttributes(editor);
        editor.getElement().setAttribute("type", "url");
    }
}
