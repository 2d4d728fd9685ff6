/*
 * Builds a TimeFieldDefinition and fills it through the inherited updateFieldDefinition. It reuses
 * the date definition editor for everything else, so time fields get the same designer controls as
 * date fields.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.TimeFieldDefinition;

public class TimeFieldDefinitionEditor extends DateFieldDefinitionEditor {
  public TimeFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

  @Override
  public FieldDefinition getFieldDefintion() {
    FieldDefinition fieldDefinition = new TimeFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    return fieldDefinition;
  }
}
