/*
 * Builds a URLFieldDefinition from the inherited text designer fields, then copies the placeholder
 * text from the inherited placeholderEditor into it.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.URLFieldDefinition;

public class URLFieldDefinitionEditor extends TextFieldDefinitionEditor {

  public URLFieldDefinitionEditor(FormDesignerEnvironment environment) {
    super(environment);
  }

  @Override
  public FieldDefinition getFieldDefintion() {
    FieldDefinition fieldDefinition = new URLFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    fieldDefinition.setPlaceholder(placeholderEditor.getText());
    return fieldDefinition;
  }
}
