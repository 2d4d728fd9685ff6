/*
 * String editor whose input element gets type "url" after the inherited attributes, so the browser
 * treats it as a URL input.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;

public class URLFieldEditor extends StringFieldEditor {

  public URLFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
    super(fieldDefinition, environment);
  }
  
  @Override
  protected void applyAttributes(UIObject editor) {
    super.applyAttributes(editor);
    editor.getElement().setAttribute("type", "url");
  }
}
