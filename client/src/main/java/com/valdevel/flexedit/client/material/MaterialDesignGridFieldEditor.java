package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.GridFieldEditor;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.HasValue;

public class MaterialDesignGridFieldEditor extends GridFieldEditor {

  public MaterialDesignGridFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
    super(fieldDefinition, environment);
  }

  @Override
  protected HasValue<Boolean> createRadiobuttonOrCheckbox(boolean multiselect, String name) {
    // Multiselect rows get unlabeled checkboxes. Single-select rows get radio buttons carrying the
    // name as their group.
    return multiselect ? new MaterialCheckBox() : new MaterialRadioButton(name);
  }
}
