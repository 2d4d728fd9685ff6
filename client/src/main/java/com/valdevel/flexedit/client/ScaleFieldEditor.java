/*
 * Edits an integer on a scale with one radio button per value from the definition's lower bound to
 * its upper bound, the numbers shown above the buttons and optional end labels beside them. The
 * value is the checked button's position plus the lower bound, and setValue maps a value back the
 * same way. createEditor fills radioButtons and must run before any value method. All buttons
 * share the field name as their group, so at most one is checked.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ScaleFieldDefinition;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class ScaleFieldEditor extends FieldEditor<Integer>
{
  protected List<RadioButton> radioButtons;
  
  public ScaleFieldEditor( FieldDefinition fieldDefinition, FormEnvironment environment )
  {
    super( fieldDefinition, environment );
  }

  @Override
  public boolean isTemplateEditorSupported()
  {
    return true;
  }

  @Override
  public boolean isJavaScriptEditorSupported()
  {
    return false;
  }

  @Override
  public boolean isNullSupported()
  {
    return false;
  }
  
  @Override
  public Integer getValue()
  {
    // Returns the first checked button's offset plus the lower bound; with bounds 1..5 and the
    // third button checked this gives 3. Returns null when no button is checked.
    int lowerBound = ( (ScaleFieldDefinition) getFieldDefinition() ).getLowerBound();
    for (int i=0; i < radioButtons.size(); i++) {
      if (radioButtons.get(i).getValue()) {
        return i + lowerBound;
      }
    }
    return null;
  }
  
  @Override
  public void setValue(Integer value)
  {
    // A null value leaves the current selection as it is. With lower bound 1, value 4 checks the
    // button at index 3.
    if (value != null) {
      int lowerBound = ( (ScaleFieldDefinition) getFieldDefinition() ).getLowerBound();
      radioButtons.get(value - lowerBound).setValue(true);
    }
  }
  
  @Override
  public String getValueAsString()
  {
    return getValue() == null ? null : String.valueOf(getValue());
  }
  
  @Override
  public void setValueFromString(String value)
  {
    // Null clears every button, unlike setValue(null). Text that is not an integer is ignored and
    // keeps the current selection.
    if (value == null) {
      for (RadioButton radioButton : radioButtons) {
        radioButton.setValue(null);
      }
    }
    else {
      try {
        setValue(Integer.valueOf(value));
      } catch (NumberFormatException e) {
      // Ignore
      }
    }
  }

  @Override
  public Widget createEditor()
  {
    radioButtons = new ArrayList<RadioButton>();
    FlexTable layout = new FlexTable();
    layout.setStyleName("fsfe-ScaleEditor");
    layout.setWidth("100%");
    layout.setCellPadding(0);
    ScaleFieldDefinition scaleFieldDefinition = (ScaleFieldDefinition) getFieldDefinition();
    int column = 0;
    // The lower label, if present, takes the first column of row 1 and shifts the scale one column
    // to the right. Both end labels are sanitized before being set as HTML.
    if (scaleFieldDefinition.getLowerLabel() != null && !scaleFieldDefinition.getLowerLabel().isEmpty())
    {
      layout.setHTML(1, column, SimpleHtmlSanitizer.sanitizeHtml(scaleFieldDefinition.getLowerLabel()));
      layout.getFlexCellFormatter().setStyleName(1, column, "fsfe-ScaleLabel");
      layout.getFlexCellFormatter().setWidth(1, column++, "1%");
      
    }
    // Each value gets its own column, with its number in row 0 and its radio button in row 1;
    // column advances after each value.
    for (int i=scaleFieldDefinition.getLowerBound(); i <= scaleFieldDefinition.getUpperBound(); i++) {
      RadioButton radioButton = new RadioButton(scaleFieldDefinition.getName());
      // Any change to a button's value is reported through onChange.
      radioButton.addValueChangeHandler(e -> onChange());
      radioButtons.add(radioButton);
      layout.setHTML( 0, column, String.valueOf(i));
      layout.getFlexCellFormatter().setStyleName( 0, column, "fsfe-ScaleLabel" );
      layout.getFlexCellFormatter().setHorizontalAlignment( 0, column, HasHorizontalAlignment.ALIGN_CENTER);
      layout.setWidget(1, column, radioButton);
      layout.getFlexCellFormatter().setHorizontalAlignment(1, column++, HasHorizontalAlignment.ALIGN_CENTER);
    }
    // The upper label takes the column after the last button and is right-aligned.
    if (scaleFieldDefinition.getUpperLabel() != null && !scaleFieldDefinition.getUpperLabel().isEmpty())
    {
      layout.setHTML(1, column, SimpleHtmlSanitizer.sanitizeHtml(scaleFieldDefinition.getUpperLabel()));
      layout.getFlexCellFormatter().setStyleName(1, column, "fsfe-ScaleLabel");
      layout.getFlexCellFormatter().setWidth(1, column, "1%");
      layout.getFlexCellFormatter().setHorizontalAlignment(1, column, HasHorizontalAlignment.ALIGN_RIGHT);

    }
    
    return layout;
  }
  
  @Override
  public boolean validate() {
    // Only a required field can fail: it needs a checked button, and the error message is set or
    // cleared to match. Optional fields pass without touching the message.
    if (fieldDefinition.isRequired()) {
      boolean valid = false;
      for (RadioButton radioButton : radioButtons) {
        if (radioButton.getValue()) {
          valid = true;
        }
      }
      if (!valid) {
        setErrorMessage( LocalizedMessages.INSTANCE.valueMissing() );
      } else {
        setErrorMessage( null );
      }
      return valid;
    }
    return true;
  }

  @Override
  protected void applyAttributes( UIObject editor )
  {
    super.applyAttributes( editor );
  }

}
