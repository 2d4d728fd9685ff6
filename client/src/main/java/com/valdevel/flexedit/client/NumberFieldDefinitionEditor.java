/*
 * Edits the numeric constraints of a number field in the form designer: a minimum, a maximum and a
 * step, each typed into its own text box. getConstraintsEditor builds the three boxes and lays
 * them out in a table. setFieldDefinition copies an existing definition's limits into those boxes,
 * and getFieldDefintion builds a new NumberFieldDefinition from the superclass's common settings
 * plus the parsed box text. The three boxes are the only state these methods share.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.NumberFieldDefinition;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class NumberFieldDefinitionEditor extends FieldDefinitionEditor
{
  private TextBox stepEditor;
  private TextBox maxValueEditor;
  private TextBox minValueEditor;

  public NumberFieldDefinitionEditor(FormDesignerEnvironment environment)
  {
    super(environment);
  }

  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition)
  {
    // The superclass loads the common settings first, so a definition that is not a
    // NumberFieldDefinition still gets those and skips only the limits.
    super.setFieldDefinition(fieldDefinition);
    // Only non-null limits are written into the boxes.
    if (fieldDefinition instanceof NumberFieldDefinition)
    {
      if (((NumberFieldDefinition) fieldDefinition).getStep() != null)
      {
        stepEditor.setText(String.valueOf(((NumberFieldDefinition) fieldDefinition).getStep()));
      }
      if (((NumberFieldDefinition) fieldDefinition).getMin() != null)
      {
        minValueEditor.setText(String.valueOf(((NumberFieldDefinition) fieldDefinition).getMin()));
      }
      if (((NumberFieldDefinition) fieldDefinition).getMax() != null)
      {
        maxValueEditor.setText(String.valueOf(((NumberFieldDefinition) fieldDefinition).getMax()));
      }
    }
  }
  
  @Override
  public FieldDefinition getFieldDefintion()
  {
    // A blank box leaves its limit unset. Non-numeric text makes Double.parseDouble throw
    // NumberFormatException, which is not caught here.
    NumberFieldDefinition fieldDefinition = new NumberFieldDefinition();
    // Common settings are copied through the superclass before the numeric limits are added on
    // top.
    updateFieldDefinition(fieldDefinition);
    String min = minValueEditor.getText();
    if (!min.isEmpty())
    {
      // Double.parseDouble ignores surrounding whitespace, so " 2.5 " gives a minimum of 2.5, but
      // a box holding only spaces is not empty and throws.
      fieldDefinition.setMin(Double.parseDouble(min));
    }
    String max = maxValueEditor.getText();
    if (max != null && !max.isEmpty())
    {
      fieldDefinition.setMax(Double.parseDouble(max));
    }
    String step = stepEditor.getText();
    if (!step.isEmpty())
    {
      fieldDefinition.setStep(Double.parseDouble(step));
    }
    return fieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor()
  {
    // The boxes are created here. setFieldDefinition and getFieldDefintion dereference them, so
    // this must run before either.
    minValueEditor = createNumberBox();
    maxValueEditor = createNumberBox();
    stepEditor = createNumberBox();
    // The 100% width makes each box fill its table column, so the three inputs share the row
    // width.
    minValueEditor.setStyleName("fs-DialogInput");
    minValueEditor.getElement().getStyle().setWidth(100, Style.Unit.PCT);
    maxValueEditor.setStyleName("fs-DialogInput");
    maxValueEditor.getElement().getStyle().setWidth(100, Style.Unit.PCT);
    stepEditor.setStyleName("fs-DialogInput");
    stepEditor.getElement().getStyle().setWidth(100, Style.Unit.PCT);

    // Row 0 holds the labels and row 1 the inputs, with one column each for min, max and step.
    FlexTable table = new FlexTable();
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    table.setCellPadding(0);
    table.setCellSpacing(2);

    table.setHTML(0, 0, LocalizedMessages.INSTANCE.minValue());
    formatter.setStyleName(0, 0, "fsfe-Prompt");
    table.setHTML(0, 1, LocalizedMessages.INSTANCE.maxValue());
    formatter.setStyleName(0, 1, "fsfe-Prompt");
    table.setHTML(0, 2, LocalizedMessages.INSTANCE.step());
    formatter.setStyleName(0, 2, "fsfe-Prompt");
    table.setWidget(1, 0, minValueEditor);
    table.setWidget(1, 1, maxValueEditor);
    table.setWidget(1, 2, stepEditor);

    return table;
  }

  /**
   * A plain TextBox accepts any text, so numbers are checked only when getFieldDefintion parses
   * them.
   */
  private TextBox createNumberBox()
  {
    return new TextBox();
  }
}
