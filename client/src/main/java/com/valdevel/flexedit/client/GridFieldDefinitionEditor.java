/*
 * Edits the settings of a grid field in the form designer: comma-separated row labels,
 * comma-separated column labels and a multiselect flag. getConstraintsEditor builds the three
 * input widgets and returns their table. setFieldDefinition copies a definition's values into
 * those widgets, and getFieldDefintion builds a new GridFieldDefinition from them.
 * getConstraintsEditor must therefore run before either of the other two, because the widget
 * fields are null until it does.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.CheckboxesFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.GridFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class GridFieldDefinitionEditor extends FieldDefinitionEditor {

	protected TextBox rowsEditor;
	protected TextBox columnsEditor;
	protected CheckBox multiselectBox;

	public GridFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

	@Override
	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		super.setFieldDefinition(fieldDefinition);

		if (fieldDefinition instanceof GridFieldDefinition) {
			rowsEditor.setText(((GridFieldDefinition) fieldDefinition)
					.getRows());
			columnsEditor.setText(((GridFieldDefinition) fieldDefinition)
					.getColumns());
			multiselectBox.setValue(((GridFieldDefinition) fieldDefinition)
					.isMultiselect());
		}
	}

	@Override
	public FieldDefinition getFieldDefintion() {
		GridFieldDefinition gridFieldDefinition = new GridFieldDefinition();
		updateFieldDefinition(gridFieldDefinition);
		gridFieldDefinition.setRows(rowsEditor.getText());
		gridFieldDefinition.setColumns(columnsEditor.getText());
		gridFieldDefinition.setMultiselect(multiselectBox.getValue());
		return gridFieldDefinition;
	}

	@Override
	public Widget getConstraintsEditor() {
		columnsEditor = new TextBox();
		columnsEditor.setStyleName("fs-DialogInput");
		columnsEditor.getElement().setAttribute("placeholder",
				LocalizedMessages.INSTANCE.gridColumnsHint());

		rowsEditor = new TextBox();
		rowsEditor.setStyleName("fs-DialogInput");
		rowsEditor.getElement().setAttribute("placeholder",
				LocalizedMessages.INSTANCE.gridRowsHint());

		FlexTable table = new FlexTable();
		final FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidth("100%");
		table.setCellSpacing(2);
		table.setCellPadding(0);
		table.setHTML(0, 0, LocalizedMessages.INSTANCE.gridRows());
		formatter.setStyleName(0, 0, "fsfe-Prompt");
		table.setWidget(1, 0, rowsEditor);
		rowsEditor.setWidth("100%");
		table.setHTML(2, 0, LocalizedMessages.INSTANCE.gridColumns());
		formatter.setStyleName(2, 0, "fsfe-Prompt");
		table.setWidget(3, 0, columnsEditor);
		columnsEditor.setWidth("100%");
		table.setHTML(4, 0, LocalizedMessages.INSTANCE.gridMultiselect());
		formatter.setStyleName(4, 0, "fsfe-Prompt");
		multiselectBox = new CheckBox(
				LocalizedMessages.INSTANCE.gridCheckboxes());
		table.setWidget(5, 0, multiselectBox);

		return table;
	}

	protected CheckboxesFieldDefinition createFieldDefinition() {
		return new CheckboxesFieldDefinition();
	}

}
