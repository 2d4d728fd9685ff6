/*
 * Edits a field's value as a single-line template from the environment's editor, passing values
 * straight through it. Focus and blur go to this editor's handlers and value changes to onChange.
 * createEditor must run first, because only it sets templateEditor.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.Widget;

public class TemplateFieldEditor extends FieldEditor<String> {
  protected TemplateEditor templateEditor;

  public TemplateFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
    super(fieldDefinition, environment);
  }

  @Override
  public boolean isTemplateEditorSupported() {
    return false;
  }

  @Override
  public boolean isJavaScriptEditorSupported() {
    return true;
  }

  @Override
  public boolean isNullSupported() {
    return false;
  }

  @Override
  public String getValue() {
    return templateEditor.getTemplate();
  }

  @Override
  public void setValue(String value) {
    templateEditor.setTemplate(value);
  }

  @Override
  public void setValueFromString(String value) {
    setValue(value);
  }

  @Override
  public Widget createEditor() {
    templateEditor = environment.createSingleLineTemplateEditor();
    templateEditor.addFocusHandler(this);
    templateEditor.addBlurHandler(this);
    templateEditor.addValueChangeHandler(e -> onChange());
    return (Widget) templateEditor;
  }

  @Override
  public boolean validate() {
    // A required field is valid only when its template text is non-empty; an optional field is
    // always valid.
    return !fieldDefinition.isRequired() || templateEditor.getTemplate() != null && !templateEditor.getTemplate().isEmpty();
  }
}
