/*
 * Edits a signature field's width and height through two text boxes in a two-column table.
 * getConstraintsEditor builds the table and boxes, setFieldDefinition fills the boxes from a
 * stored definition, and getFieldDefintion parses them into a new definition after passing it to
 * updateFieldDefinition. The boxes hold the only state between these calls.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.SignatureFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class SignatureFieldDefinitionEditor extends FieldDefinitionEditor {

	private TextBox widthBox;
	private TextBox heightBox;

	public SignatureFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}
	
	@Override
	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		super.setFieldDefinition(fieldDefinition);
		// The boxes are created in getConstraintsEditor, which must run first.
		this.widthBox.setText(String.valueOf(((SignatureFieldDefinition) fieldDefinition).getWidth()));
		this.heightBox.setText(String.valueOf(((SignatureFieldDefinition) fieldDefinition).getHeight()));
	}

	@Override
	public FieldDefinition getFieldDefintion() {
		SignatureFieldDefinition fieldDefintion = new SignatureFieldDefinition();
		updateFieldDefinition(fieldDefintion);
		// Empty, non-numeric or out-of-int-range text falls back to 400 wide and 300 high. Zero or
		// negative numbers are kept as they are.
		try {
			// Integer.valueOf does not trim, so text with spaces around it, such as " 500", also
			// throws and falls back to 400.
			fieldDefintion.setWidth(Integer.valueOf(this.widthBox.getText()));
		} catch (NumberFormatException nfe) {
			fieldDefintion.setWidth(400);
		}
		try {
			fieldDefintion.setHeight(Integer.valueOf(this.heightBox.getText()));
		} catch (NumberFormatException nfe) {
			fieldDefintion.setHeight(300);
		}
		return fieldDefintion;
	}

	@Override
	public Widget getConstraintsEditor() {
		FlexTable table = new FlexTable();
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidth("100%");
		// Prompts sit on row 0 and the boxes on row 1. The row++ after the height prompt is the
		// only step between them.
		int row = 0;
		table.setHTML(row, 0, LocalizedMessages.INSTANCE.width());
		// Each column takes half the width, so the width and height boxes sit side by side at
		// equal size.
		table.getFlexCellFormatter().setWidth(row, 0, "50%");
		formatter.setStyleName(row, 0, "fsfe-Prompt");
		table.setHTML(row, 1, LocalizedMessages.INSTANCE.height());
		table.getFlexCellFormatter().setWidth(row, 1, "50%");
		formatter.setStyleName(row++, 1, "fsfe-Prompt");
		this.widthBox = new TextBox();
		this.widthBox.setWidth("100%");
		this.widthBox.setStyleName("fs-DialogInput");
		// The placeholder is only display text. An untouched box still parses as empty.
		this.widthBox.getElement().setAttribute("placeholder", "400");
		table.setWidget(row, 0, this.widthBox);
		this.heightBox = new TextBox();
		this.heightBox.setWidth("100%");
		this.heightBox.setStyleName("fs-DialogInput");
		this.heightBox.getElement().setAttribute("placeholder", "300");
		table.setWidget(row, 1, this.heightBox);
		return table;
	}
}
