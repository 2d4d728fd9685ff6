package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

/*
 * VoidFieldEditor is responsible for the actual handling of VOID data. Basically does nothing. This is why a
 * void field cannot contain data.
 */
public class VoidFieldEditor extends FieldEditor<Void> {

  public VoidFieldEditor(final FieldDefinition fieldDefinition, final FormEnvironment environment) {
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
  public Void getValue() {
    return null;
  }

  @Override
  public void setValue(final Void value) {
  }

  @Override
  public void setValueFromString(final String value) {
  }

  @Override
  public Widget createEditor() {
    return new HTML();
  }

  @Override
  protected void applyAttributes(final UIObject editor) {
  }

}
