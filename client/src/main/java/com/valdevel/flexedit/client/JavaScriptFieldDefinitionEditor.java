/*
 * Edits the settings of a JavaScript field in the form designer. getConstraintsEditor builds a
 * labelled text box for the placeholder. setFieldDefinition loads the placeholder into that box,
 * and getFieldDefintion builds a fresh JavaScriptFieldDefinition from the inherited settings plus
 * the box's text. The box exists only once getConstraintsEditor has run, so that call must come
 * before the other two.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.JavaScriptFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class JavaScriptFieldDefinitionEditor extends FieldDefinitionEditor {
    /**
     * Null until getConstraintsEditor assigns it.
     */
    private TextBox placeholderEditor;

    public JavaScriptFieldDefinitionEditor(FormDesignerEnvironment environment) {
	super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition) {
	super.setFieldDefinition(fieldDefinition);
	placeholderEditor.setText(fieldDefinition.getPlaceholder());
    }

    /**
     * Returns a new object on every call; the inherited updateFieldDefinition fills it first, then
     * the placeholder is copied from the text box.
     */
    @Override
    public FieldDefinition getFieldDefintion() {
	JavaScriptFieldDefinition fieldDefinition = new JavaScriptFieldDefinition();
	updateFieldDefinition(fieldDefinition);
	fieldDefinition.setPlaceholder(placeholderEditor.getText());
	return fieldDefinition;
    }

    @Override
    public Widget getConstraintsEditor() {
	placeholderEditor = new TextBox();
	placeholderEditor.setStyleName("fs-DialogInput");
	// The HTML placeholder attribute shows the localized hint inside the box while it is empty.
	placeholderEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.placeholderHint());

	FlexTable table = new FlexTable();
	FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();

	table.setWidth("100%");
	table.setCellSpacing(2);
	table.setCellPadding(0);
	int row = 0;

	// Only column 1 gets content: row 0 holds the prompt and row 1 the text box, and the
	// post-increments leave row at 2.
	table.setHTML(row, 1, LocalizedMessages.INSTANCE.placeholder());
	formatter.setStyleName(row++, 1, "fsfe-Prompt");
	table.setWidget(row++, 1,placeholderEditor);
	placeholderEditor.setWidth("100%");

	return table;
    }

}
