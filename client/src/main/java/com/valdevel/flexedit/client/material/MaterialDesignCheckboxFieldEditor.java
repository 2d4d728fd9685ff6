/*
 * Boolean field editor shown as one Material checkbox. createEditor builds the checkbox and routes
 * its focus and blur events to this editor and its value changes to onChange. It must run before
 * getValue, setValue or setValueFromString, which all work on that checkbox.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignCheckboxFieldEditor extends FieldEditor<Boolean> {

  protected MaterialCheckBox checkbox;

  public MaterialDesignCheckboxFieldEditor(FieldDefinition fieldDefinition,
      FormEnvironment environment) {
    super(fieldDefinition, environment);
  }

  @Override
  public boolean isTemplateEditorSupported() {
    return false;
  }

  @Override
  public boolean isJavaScriptEditorSupported() {
    return false;
  }

  @Override
  public boolean isNullSupported() {
    return false;
  }

  @Override
  public Boolean getValue() {
    return checkbox.getValue();
  }

  @Override
  public void setValue(Boolean value) {
    checkbox.setValue(value);
  }

  @Override
  public void setValueFromString(String value) {
    // Boolean.valueOf gives true only for "true" in any letter case; null, "yes" or "1" give
    // false.
    checkbox.setValue(Boolean.valueOf(value));
  }

  @Override
  public Widget createEditor() {
    checkbox = new MaterialCheckBox();
    checkbox.addStyleName("fsfe-MDLBoolean");
    checkbox.addFocusHandler(this);
    checkbox.addBlurHandler(this);
    checkbox.addValueChangeHandler(e -> onChange());
    applyAttributes(checkbox);
    return checkbox;
  }

  @Override
  protected void applyAttributes(final UIObject editor) {
    super.applyAttributes(editor);
  }
}
