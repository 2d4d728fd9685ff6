/*
 * Edits the constraints of a text field definition, a pattern and a placeholder, in two
 * side-by-side text boxes. getConstraintsEditor creates both boxes, so it has to run before
 * setFieldDefinition or getFieldDefintion, which read and write them. getFieldDefintion builds a
 * fresh StringFieldDefinition on each call, copying the shared fields through
 * updateFieldDefinition before adding the two constraints.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class StringFieldDefinitionEditor extends FieldDefinitionEditor {

  private TextBox patternEditor;
  private TextBox placeholderEditor;
    
  public StringFieldDefinitionEditor(FormDesignerEnvironment environment) {
    super(environment);
  }
    
  @Override public void setFieldDefinition(FieldDefinition fieldDefinition) {
    super.setFieldDefinition(fieldDefinition);
    // The placeholder is read from any definition, but the pattern only from a
    // StringFieldDefinition, so switching from another field type keeps whatever pattern text the
    // box already held.
    placeholderEditor.setText(fieldDefinition.getPlaceholder());
    if (fieldDefinition instanceof StringFieldDefinition) {
      patternEditor.setText(((StringFieldDefinition) fieldDefinition).getPattern());
    }
  }
    
  @Override public FieldDefinition getFieldDefintion() {
    StringFieldDefinition fieldDefinition =  new StringFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    fieldDefinition.setPattern(patternEditor.getText());
    fieldDefinition.setPlaceholder(placeholderEditor.getText());
    return fieldDefinition;
  }
    
  @Override public Widget getConstraintsEditor() {
    placeholderEditor = new TextBox();
    placeholderEditor.setStyleName("fs-DialogInput");
    placeholderEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.placeholderHint());
    patternEditor = new TextBox();
    patternEditor.setStyleName("fs-DialogInput");
    patternEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.patternHint());
    
    // Row 0 holds the two prompts and row 1 the two inputs, each column taking half the width.
    FlexTable table = new FlexTable();    
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    table.setCellSpacing(2);
    table.setCellPadding(0);
    int row = 0;
    table.setHTML(row, 0, LocalizedMessages.INSTANCE.pattern());
    formatter.setStyleName(row, 0, "fsfe-Prompt");
    formatter.setWidth(row, 0, "50%");    
    table.setWidget(++row, 0, patternEditor);
    patternEditor.setWidth("100%");
    
    row = 0;
    table.setHTML(row, 1, LocalizedMessages.INSTANCE.placeholder());
    formatter.setStyleName(row, 1, "fsfe-Prompt");
    formatter.setWidth(row, 1, "50%");
    table.setWidget(++row, 1, placeholderEditor);
    placeholderEditor.setWidth("100%");

    return table;
  }
  
 
}
