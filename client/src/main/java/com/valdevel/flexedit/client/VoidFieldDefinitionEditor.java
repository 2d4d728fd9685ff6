/*
 * Base for definition editors of fields that hold no data: getFieldDefintion returns a new
 * definition from the subclass's createFieldDefinition, filled by the inherited
 * updateFieldDefinition, while no constraints editor and no variable are offered.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.Widget;

public abstract class VoidFieldDefinitionEditor extends FieldDefinitionEditor {

  public VoidFieldDefinitionEditor(final FormDesignerEnvironment environment) {
    super(environment);
  }

  @Override
  public void setFieldDefinition(final FieldDefinition fieldDefinition) {
    super.setFieldDefinition(fieldDefinition);
  }

  @Override
  public FieldDefinition getFieldDefintion() {
    FieldDefinition fieldDefinition = createFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    return fieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor() {
    return null;
  }

  /**
   * Subclasses return the concrete definition type that getFieldDefintion fills and returns.
   */
  protected abstract FieldDefinition createFieldDefinition();

  @Override
  protected boolean isVariableSupported() {
    return false;
  }

}
