/*
 * Provides the designer panel for template fields. getConstraintsEditor builds the placeholder
 * prompt and text box, and setFieldDefinition fills that box from a loaded definition.
 * getFieldDefintion builds a TemplateFieldDefinition from the common settings plus the box's text.
 * getConstraintsEditor must run before the other two, because only it creates placeholderEditor.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.TemplateFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class TemplateFieldDefinitionEditor extends FieldDefinitionEditor {

  private TextBox placeholderEditor;

  public TemplateFieldDefinitionEditor(FormDesignerEnvironment environment) {
    super(environment);
  }

  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition) {
    super.setFieldDefinition(fieldDefinition);
    placeholderEditor.setText(fieldDefinition.getPlaceholder());
  }

  @Override
  public FieldDefinition getFieldDefintion() {
    // Each call returns a new TemplateFieldDefinition holding the common settings plus the
    // placeholder text.
    TemplateFieldDefinition fieldDefinition = new TemplateFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    fieldDefinition.setPlaceholder(placeholderEditor.getText());
    return fieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor() {
    placeholderEditor = new TextBox();
    placeholderEditor.setStyleName("fs-DialogInput");
    // This hint labels the box itself; whatever text is typed into the box becomes the field's own
    // placeholder.
    placeholderEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.placeholderHint());

    FlexTable table = new FlexTable();
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    table.setCellSpacing(2);
    table.setCellPadding(0);
    int row = 0;
    table.setHTML(row, 0, LocalizedMessages.INSTANCE.placeholder());
    // row++ moves on to row 1 for the text box, and the prompt cell at row 0 is made full width.
    formatter.setStyleName(row++, 0, "fsfe-Prompt");
    formatter.setWidth(0, 0, "100%");
    table.setWidget(row++, 0, placeholderEditor);
    placeholderEditor.setWidth("100%");
    return table;
  }
}
