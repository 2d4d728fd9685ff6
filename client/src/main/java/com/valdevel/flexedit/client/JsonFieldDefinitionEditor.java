/*
 * Edits the settings of a JSON field in the form designer. getConstraintsEditor creates the
 * placeholder text box with its prompt. setFieldDefinition then fills the box, and
 * getFieldDefintion returns a new JsonFieldDefinition built from the inherited settings plus the
 * box's text. Calling either of the latter two before getConstraintsEditor finds the box still
 * null.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.JsonFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class JsonFieldDefinitionEditor extends FieldDefinitionEditor {
    /**
     * Assigned only in getConstraintsEditor.
     */
    private TextBox placeholderEditor;

    public JsonFieldDefinitionEditor(FormDesignerEnvironment environment) {
	super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition) {
	super.setFieldDefinition(fieldDefinition);
	placeholderEditor.setText(fieldDefinition.getPlaceholder());
    }

    /**
     * Each call builds a new definition; inherited settings are copied by updateFieldDefinition
     * before the placeholder is set.
     */
    @Override
    public FieldDefinition getFieldDefintion() {
	JsonFieldDefinition fieldDefinition = new JsonFieldDefinition();
	updateFieldDefinition(fieldDefinition);
	fieldDefinition.setPlaceholder(placeholderEditor.getText());
	return fieldDefinition;
    }

    @Override
    public Widget getConstraintsEditor() {
	placeholderEditor = new TextBox();
	placeholderEditor.setStyleName("fs-DialogInput");
	// Sets the HTML placeholder attribute, so the localized hint shows while the box is empty.
	placeholderEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.placeholderHint());

	FlexTable table = new FlexTable();
	FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();

	table.setWidth("100%");
	table.setCellSpacing(2);
	table.setCellPadding(0);
	int row = 0;

	// Prompt in row 0 and text box in row 1, both in column 1; row ends at 2.
	table.setHTML(row, 1, LocalizedMessages.INSTANCE.placeholder());
	formatter.setStyleName(row++, 1, "fsfe-Prompt");
	table.setWidget(row++, 1,placeholderEditor);
	placeholderEditor.setWidth("100%");

	return table;
    }

}
