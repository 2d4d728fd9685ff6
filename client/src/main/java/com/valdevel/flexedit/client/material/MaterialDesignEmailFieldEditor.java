/*
 * String field editor whose input gets type email; setting it after super.applyAttributes means it
 * wins over any type attribute the parent set on the same element.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;

public class MaterialDesignEmailFieldEditor extends MaterialDesignStringFieldEditor {

  public MaterialDesignEmailFieldEditor(FieldDefinition fieldDefinition,
      FormEnvironment environment) {
    super(fieldDefinition, environment);
  }

  @Override
  protected void applyAttributes(final UIObject editor) {
    super.applyAttributes(editor);
    editor.getElement().setAttribute("type", "email");
  }
}
