/*
 * Shows a field's listed options as radio buttons and reduces the selection to one string.
 * getValue and setValue read the definition's choices and values as comma-separated lists matched
 * by position, with the value list taking precedence and an optional free-text other entry as
 * fallback. When a button becomes checked, a registered selection listener is told its index.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.MultipleChoiceFieldDefinition;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.RadioButton;

import java.util.List;

public class MultipleChoiceFieldEditor extends CheckboxesFieldEditor implements Selectable
{

  protected SelectionListener selectionListener;
  
  public MultipleChoiceFieldEditor(FieldDefinition fieldDefinition,
      FormEnvironment environment)
  {
    super(fieldDefinition, environment);
  }

  @Override
  protected HasValue<Boolean> createCheckbox(String name, String label, final int index)
  {
    // Every button gets the field definition's name as its group, so the browser keeps at most one
    // of them checked.
    final RadioButton radioButton =  new RadioButton(getFieldDefinition().getName(), label);
    // Only a change to checked notifies the listener, passing this button's position in the list.
    radioButton.addValueChangeHandler(e -> {
      boolean checked = e.getValue();
      if (checked && selectionListener != null)
      {
        selectionListener.onSelection(index);
      }
    });
    return radioButton;
  }
  
  @Override
  public String getValue()
  {
    MultipleChoiceFieldDefinition fieldDefinition = (MultipleChoiceFieldDefinition) getFieldDefinition();
    // A checked position returns its entry from values if one exists there, else its choice label:
    // with choices "Red,Blue" and values "r", the first button yields "r" and the second "Blue".
    List<String> choices = SharedUtils.fromCSV(fieldDefinition.getChoices());
    List<String> values = SharedUtils.fromCSV(fieldDefinition.getValues());
    for (int i = 0; i < checkBoxes.size(); i++)
    {
      if (checkBoxes.get(i).getValue())
      {
        if (i < values.size())
        {
          return values.get(i);
        }
        if (i < choices.size())
        {
          return choices.get(i);
        }
      }
    }
    // When no listed button gives a result, the typed other text is returned if the definition
    // allows an other entry, else null.
    if (fieldDefinition.isOther())
    {
      return otherEditor.getText();
    }
    else
    {
      return null;
    }
  }

  @Override
  public void setValue(String value)
  {
    MultipleChoiceFieldDefinition fieldDefinition = (MultipleChoiceFieldDefinition) getFieldDefinition();
    List<String> choices = SharedUtils.fromCSV(fieldDefinition.getChoices());
    List<String> values = SharedUtils.fromCSV(fieldDefinition.getValues());
    int numberOfButtons = Math.max(choices.size(),  values.size());
    for (int i = 0; i < numberOfButtons; i++)
    {
      // A string matches a position through either its value or its label, and the lowest matching
      // position is checked.
      if (i < values.size() && values.get(i).equals(value) 
          || i < choices.size() && choices.get(i).equals(value))
      {
        checkBoxes.get(i).setValue(true);
        return;
      }
    }
    // An unmatched, non-empty string is kept as other text only when the definition allows it;
    // otherwise it is dropped.
    if (fieldDefinition.isOther() && value != null && !value.isEmpty())
    {
      otherBox.setValue(true);
      otherEditor.setText(value);
    }
  }

  @Override
  protected String getErrorMessage()
  {
    return LocalizedMessages.INSTANCE.selectionRequired();
  }

  @Override
  protected boolean isSelectAllEnabled()
  {
    return false;
  }

  /**
   * A null listener turns notification off, since the change handler checks for null.
   */
  @Override
  public void setSelectionListener(SelectionListener selectionListener)
  {
    this.selectionListener = selectionListener;
  }
}
