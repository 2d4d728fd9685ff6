/*
 * Designer-side editor for an optional-section field definition: a switch label plus two nested
 * form editors, one for the fields shown when the switch is on and one for when it is off.
 * getConstraintsEditor creates these widgets, setFieldDefinition loads an existing definition into
 * them, and getFieldDefintion reads them back into a new definition. setFieldDefinition and
 * setDraggedWidget both use the widgets, so getConstraintsEditor must have been called first.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.TextBox;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.OptionalSectionFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

public class OptionalSectionFieldDefinitionEditor extends FieldDefinitionEditor {

	private FlexTable table;
	private FormEditor onFormEditor;
	private FormEditor offFormEditor;
	private TextBox switchLabelEditor;

	public OptionalSectionFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

	@Override
	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		super.setFieldDefinition(fieldDefinition);
		// Only an OptionalSectionFieldDefinition carries the switch label and the two sub-forms;
		// for any other type only the common properties are loaded by the superclass.
		if (fieldDefinition instanceof OptionalSectionFieldDefinition) {
			onFormEditor.setFormDefinition(((OptionalSectionFieldDefinition) fieldDefinition).getOnFormDefinition());
			offFormEditor.setFormDefinition(((OptionalSectionFieldDefinition) fieldDefinition).getOffFormDefinition());
			switchLabelEditor.setText(((OptionalSectionFieldDefinition) fieldDefinition).getSwitchLabel());
		}
	}

	@Override
	public FieldDefinition getFieldDefintion() {
		// A new definition is built on every call, so earlier returned objects are not changed by
		// later edits.
		OptionalSectionFieldDefinition optionalSectionFieldDefinition = new OptionalSectionFieldDefinition();
		updateFieldDefinition(optionalSectionFieldDefinition);
		optionalSectionFieldDefinition.setSwitchLabel(switchLabelEditor.getText());
		optionalSectionFieldDefinition.setOnFormDefinition(onFormEditor.getFormDefinition());
		optionalSectionFieldDefinition.setOffFormDefinition(offFormEditor.getFormDefinition());
		return optionalSectionFieldDefinition;
	}

	@Override
	public Widget getConstraintsEditor() {
		table = new FlexTable();
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidth("100%");
		table.setCellSpacing(0);
		table.setCellPadding(0);
		switchLabelEditor = new TextBox();
		switchLabelEditor.setStyleName("fs-DialogInput");
		switchLabelEditor.setWidth("100%");
		// row is post-incremented after each prompt and widget, which stacks them in one column:
		// switch-label prompt and box in rows 0 and 1, on-fields prompt and editor in rows 2 and
		// 3, off-fields prompt and editor in rows 4 and 5.
		int row = 0;
		table.setHTML(row, 0, LocalizedMessages.INSTANCE.optionalSectionSwitchLabel());
		formatter.setStyleName(row++, 0, "fsfe-Prompt");
		table.setWidget(row++, 0, switchLabelEditor);
		table.setHTML(row, 0, LocalizedMessages.INSTANCE.optionalSectionOnFields());
		formatter.setStyleName(row++, 0, "fsfe-Prompt");
		onFormEditor = new FormEditor(environment);
		onFormEditor.setStyleName("fsfe-RepeatingSectionForm");
		table.setWidget(row++, 0, onFormEditor);
		table.setHTML(row, 0, LocalizedMessages.INSTANCE.optionalSectionOffFields());
		formatter.setStyleName(row++, 0, "fsfe-Prompt");
		offFormEditor = new FormEditor(environment);
		offFormEditor.setStyleName("fsfe-RepeatingSectionForm");
		table.setWidget(row, 0, offFormEditor);
		return table;
	}

	/**
	 * Passes the field being dragged to both nested editors, so either sub-form can accept it.
	 */
	public void setDraggedWidget(FieldsPanel.FieldPanel fieldPanel) {
		onFormEditor.setDraggedWidget(fieldPanel);
		offFormEditor.setDraggedWidget(fieldPanel);
	}

}
