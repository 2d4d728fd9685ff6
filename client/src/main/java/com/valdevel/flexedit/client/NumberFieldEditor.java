/*
 * Edits a numeric field through a text box rendered as a browser number input. createEditor builds
 * the box, routes its focus, blur and change events to this editor, then applies the definition's
 * min, max and step as element attributes, which validate checks through the inherited element
 * validity test. Values travel as Double, parsed from and written to the box's text.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.NumberFieldDefinition;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

public class NumberFieldEditor extends FieldEditor<Double>
{

  protected TextBox numberEditor;

  public NumberFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment)
  {
    super(fieldDefinition, environment);
  }

  @Override
  public boolean isTemplateEditorSupported()
  {
    return true;
  }
  
  @Override
  public boolean isJavaScriptEditorSupported()
  {
    return true;
  }
  
  @Override
  public boolean isNullSupported()
  {
    return false;
  }
  
  @Override
  public Double getValue()
  {
    try
    {
      // Empty or non-numeric text, or a box not yet created, yields null instead of an exception.
      return Double.parseDouble(numberEditor.getText());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  @Override
  public void setValue(Double value)
  {
    // A null value leaves the current text as it is.
    if (value != null)
    {
      numberEditor.setText(value.toString());
    }
  }

  @Override
  public void setValueFromString(String value)
  {
    // The raw string is shown without parsing, so getValue may later return null for it.
    numberEditor.setText(value);
  }

  @Override
  public Widget createEditor()
  {
    numberEditor = new TextBox();
    numberEditor.setWidth("100%");
    numberEditor.setStyleName("fs-DialogInput");
    numberEditor.addFocusHandler(this);
    numberEditor.addBlurHandler(this);

    numberEditor.addValueChangeHandler(e -> onChange());
    
    applyAttributes(numberEditor);
    return numberEditor;
  }

  @Override
  public boolean validate()
  {
    return super.isValid(numberEditor.getElement());
  }

  @Override
  protected void applyAttributes(UIObject editor)
  {
    super.applyAttributes(editor);
    // Each limit is written only when the definition sets it, so an unset bound leaves the input
    // open on that side.
    if (((NumberFieldDefinition) getFieldDefinition()).getMin() != null)
    {
      editor.getElement().setAttribute("min",
          String.valueOf(((NumberFieldDefinition) getFieldDefinition()).getMin()));
    }
    if (((NumberFieldDefinition) getFieldDefinition()).getMax() != null)
    {
      editor.getElement().setAttribute("max",
          String.valueOf(((NumberFieldDefinition) getFieldDefinition()).getMax()));
    }
    if (((NumberFieldDefinition) getFieldDefinition()).getStep() != null)
    {
      editor.getElement().setAttribute("step",
          String.valueOf(((NumberFieldDefinition) getFieldDefinition()).getStep()));
    }
    // The type is set on every call, turning the plain text box into a number input.
    editor.getElement().setAttribute("type", "number");
  }	  
}
