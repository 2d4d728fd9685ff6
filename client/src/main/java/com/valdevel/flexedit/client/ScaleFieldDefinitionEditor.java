/*
 * Designer panel for a scale field's constraints: a lower-bound list, an upper-bound list and two
 * end labels. getConstraintsEditor creates these widgets and must run before setFieldDefinition or
 * getFieldDefintion, which read and write them. Bounds map to list indexes: the lower list offsets
 * them by 0 and the upper list by 2.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ScaleFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class ScaleFieldDefinitionEditor extends FieldDefinitionEditor
{
  protected TextBox lowerLabelEditor;
  protected TextBox upperLabelEditor;
  protected ListBox lowerBox;
  protected ListBox upperBox;

  public ScaleFieldDefinitionEditor(FormDesignerEnvironment environment)
  {
    super(environment);
  }

  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition)
  {
    super.setFieldDefinition(fieldDefinition);
    // Only a ScaleFieldDefinition fills the scale widgets; with any other definition they keep
    // whatever they showed before.
    if (fieldDefinition instanceof ScaleFieldDefinition)
    {
      upperLabelEditor.setText(((ScaleFieldDefinition) fieldDefinition).getUpperLabel());
      lowerLabelEditor.setText(((ScaleFieldDefinition) fieldDefinition).getLowerLabel());
      int lowerBound = ((ScaleFieldDefinition) fieldDefinition).getLowerBound();
      int upperBound = ((ScaleFieldDefinition) fieldDefinition).getUpperBound();
      lowerBox.setSelectedIndex(lowerBound);
      // The upper list starts at 2, so bound 7 selects index 5. The lower list starts at 0, so its
      // bound is its own index.
      upperBox.setSelectedIndex(upperBound - 2);
    }
  }

  @Override
  public FieldDefinition getFieldDefintion()
  {
    // Builds a fresh definition on each call. Common properties come from updateFieldDefinition,
    // then the scale properties are read back from the widgets; for example, upper index 3 gives
    // bound 5.
    ScaleFieldDefinition scaleFieldDefinition = new ScaleFieldDefinition();
    updateFieldDefinition(scaleFieldDefinition);
    scaleFieldDefinition.setLowerLabel(lowerLabelEditor.getText());
    scaleFieldDefinition.setUpperLabel(upperLabelEditor.getText());
    scaleFieldDefinition.setLowerBound(lowerBox.getSelectedIndex());
    scaleFieldDefinition.setUpperBound(upperBox.getSelectedIndex() + 2);
    return scaleFieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor()
  {
    lowerBox = new ListBox();
    lowerBox.addItem("0");
    lowerBox.addItem("1");
    lowerBox.setWidth("100%");
    lowerBox.setStyleName("fs-DialogListBox");
    // The defaults give a scale from 1 (lower index 1) to 5 (index 3 of the 2..10 list below).
    lowerBox.setSelectedIndex(1);
    upperBox = new ListBox();
    for (int i = 2; i <= 10; i++)
    {
      upperBox.addItem(String.valueOf(i));
    }
    upperBox.setSelectedIndex(3);
    upperBox.setWidth("100%");
    upperBox.setStyleName("fs-DialogListBox");

    lowerLabelEditor = new TextBox();
    lowerLabelEditor.setStyleName("fs-DialogInput");
    lowerLabelEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.lowerLabelHint());
    upperLabelEditor = new TextBox();
    upperLabelEditor.setStyleName("fs-DialogInput");
    upperLabelEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.upperLabelHint());

    // Row 0 holds the bounds prompt and both lists side by side. Rows 1 and 2 each hold a label
    // prompt with its text box spanning the two list columns.
    FlexTable table = new FlexTable();
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    table.setCellSpacing(2);
    table.setCellPadding(0);
    table.setHTML(0, 0, LocalizedMessages.INSTANCE.boundaries());
    formatter.setStyleName(0, 0, "fsfe-Prompt");
    table.setWidget(0, 1, lowerBox);
    table.setWidget(0, 2, upperBox);

    table.setHTML(1, 0, LocalizedMessages.INSTANCE.lowerLabel());
    formatter.setStyleName(1, 0, "fsfe-Prompt");
    table.setWidget(1, 1, lowerLabelEditor);
    formatter.setColSpan(1, 1, 2);

    table.setHTML(2, 0, LocalizedMessages.INSTANCE.upperLabel());
    formatter.setStyleName(2, 0, "fsfe-Prompt");
    table.setWidget(2, 1, upperLabelEditor);
    formatter.setColSpan(2, 1, 2);

    return table;
  }

}
