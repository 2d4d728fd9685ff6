/*
 * Provides the designer panel for text fields. getConstraintsEditor builds the placeholder prompt
 * and text box, and setFieldDefinition fills that box from a loaded definition.
 * getConstraintsEditor must run before setFieldDefinition or getFieldDefintion, because only it
 * creates placeholderEditor.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.TextFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class TextFieldDefinitionEditor extends FieldDefinitionEditor {
  protected TextBox placeholderEditor;

  public TextFieldDefinitionEditor(FormDesignerEnvironment environment) {
    super(environment);
  }

  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition) {
    super.setFieldDefinition(fieldDefinition);
    placeholderEditor.setText(fieldDefinition.getPlaceholder());
  }

  @Override
  public FieldDefinition getFieldDefintion() {
    // Each call builds a new TextFieldDefinition from the common settings plus the placeholder
    // text.
    FieldDefinition fieldDefinition = new TextFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    fieldDefinition.setPlaceholder(placeholderEditor.getText());
    return fieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor() {
    placeholderEditor = new TextBox();
    placeholderEditor.setStyleName("fs-DialogInput");
    placeholderEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.placeholderHint());

    FlexTable table = new FlexTable();
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    table.setCellPadding(0);
    table.setCellSpacing(2);
    int rowIdx = 0;
    table.setHTML(rowIdx, 0, LocalizedMessages.INSTANCE.placeholder());
    // rowIdx++ moves on to row 1, so the prompt sits above the text box.
    formatter.setStyleName(rowIdx++, 0, "fsfe-Prompt");
    table.setWidget(rowIdx++, 0, placeholderEditor);
    placeholderEditor.setWidth("100%");
    return table;
  }
}
