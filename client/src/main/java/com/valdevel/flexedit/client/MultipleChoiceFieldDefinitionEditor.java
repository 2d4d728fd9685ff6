/*
 * Supplies the inherited checkbox field designer with a multiple-choice definition instead of a
 * checkbox one, so its editing fills in that subtype.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.CheckboxesFieldDefinition;
import com.valdevel.flexedit.shared.MultipleChoiceFieldDefinition;

public class MultipleChoiceFieldDefinitionEditor extends
CheckboxesFieldDefinitionEditor
{
  public MultipleChoiceFieldDefinitionEditor(FormDesignerEnvironment environment)
  {
    super(environment);
  }

  @Override
  protected CheckboxesFieldDefinition createFieldDefinition()
  {
    return new MultipleChoiceFieldDefinition();
  }
}
