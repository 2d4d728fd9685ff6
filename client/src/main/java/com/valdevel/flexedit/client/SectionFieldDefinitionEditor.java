/*
 * Designer editor for section fields that reuses the void-field editing and only supplies a new
 * SectionFieldDefinition as the object to fill.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.SectionFieldDefinition;

public class SectionFieldDefinitionEditor extends VoidFieldDefinitionEditor
{
  
  public SectionFieldDefinitionEditor( FormDesignerEnvironment environment )
  {
    super(environment);
  }

  @Override
  protected FieldDefinition createFieldDefinition() {
    return new SectionFieldDefinition();
  }
    
}
