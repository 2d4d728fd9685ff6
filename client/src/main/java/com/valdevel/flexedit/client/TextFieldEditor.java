/*
 * Edits a field as multi-line template text from the environment's editor, passing values straight
 * through it. Focus and blur go to this editor's handlers and value changes to onChange. Resize
 * notices are passed on only when that editor implements RequiresResize.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

public class TextFieldEditor extends FieldEditor<String> implements RequiresResize {
  private TemplateEditor textEditor;

  public TextFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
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
    return textEditor.getTemplate();
  }

  @Override
  public void setValue(String value) {
    textEditor.setTemplate(value);
  }

  @Override
  public void setValueFromString(String value) {
    setValue(value);
  }

  @Override
  public Widget createEditor() {
    textEditor = environment.createMultiLineTemplateEditor();
    textEditor.addFocusHandler(this);
    textEditor.addBlurHandler(this);
    textEditor.addValueChangeHandler((e) -> {
      onChange();
    });
    return (Widget) textEditor;
  }

  @Override
  public boolean validate() {
    // Any text, even empty, is accepted whether or not the field is required.
    return true;
  }

  @Override
  public void onResize() {
    if (textEditor instanceof RequiresResize) {
      ((RequiresResize)textEditor).onResize();
    }
  }
}
