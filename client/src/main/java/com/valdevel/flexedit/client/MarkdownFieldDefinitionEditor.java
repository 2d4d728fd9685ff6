/*
 * Edits a Markdown field in the form designer. getConstraintsEditor places a Markdown-mode code
 * editor under a prompt, setFieldDefinition loads the definition's markdown into it, and
 * getFieldDefintion writes the edited text back. createFieldDefinition is overridden to return a
 * MarkdownFieldDefinition.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.MarkdownFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

public class MarkdownFieldDefinitionEditor extends VoidFieldDefinitionEditor {

    /**
     * Null until getConstraintsEditor creates it.
     */
    private CodeEditor markdownEditor;

    public MarkdownFieldDefinitionEditor(FormDesignerEnvironment environment) {
	super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition) {
	super.setFieldDefinition(fieldDefinition);
	// Throws ClassCastException for other definition types, and needs markdownEditor to have been
	// created by getConstraintsEditor first.
	markdownEditor.setText(((MarkdownFieldDefinition) fieldDefinition).getMarkdown());
    }

    @Override
    public FieldDefinition getFieldDefintion() {
	// The cast holds only when the inherited getFieldDefintion returns the object made by
	// createFieldDefinition.
	MarkdownFieldDefinition fieldDefintion = (MarkdownFieldDefinition) super.getFieldDefintion();
	fieldDefintion.setMarkdown(markdownEditor.getText());
	return fieldDefintion;
    }

    @Override
    protected FieldDefinition createFieldDefinition() {
	return new MarkdownFieldDefinition();
    }

    @Override
    public Widget getConstraintsEditor() {
	FlexTable table = new FlexTable();
	FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();

	table.setWidth("100%");
	int row = 0;

	table.setHTML(row, 0, LocalizedMessages.INSTANCE.markdownPrompt());
	formatter.setStyleName(row++, 0, "fsfe-Prompt");
	markdownEditor = environment.createCodeEditor(CodeEditor.Mode.MARKDOWN);
	// Prompt in row 0 and editor in row 1; row is not advanced again because nothing follows.
	table.setWidget(row, 0, (Widget) markdownEditor);

	return table;
    }

}
