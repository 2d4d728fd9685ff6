/*
 * Designer-side editor for a repeating-section field definition: minimum and maximum repeat
 * counts, a nested form editor for the fields of each repeat, and a save-as-object checkbox.
 * getConstraintsEditor creates all these widgets, setFieldDefinition fills them from an existing
 * definition, and getFieldDefintion reads them into a new definition. Because setFieldDefinition
 * and setDraggedWidget use the widgets, getConstraintsEditor has to run before them.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.RepeatingSectionFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class RepeatingSectionFieldDefinitionEditor extends FieldDefinitionEditor {

	private TextBox minEditor;
	private TextBox maxEditor;
	private FlexTable table;
	private FormEditor formEditor;
	private CheckBox saveAsBox;

	public RepeatingSectionFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

	@Override
	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		super.setFieldDefinition(fieldDefinition);

		// Only a RepeatingSectionFieldDefinition carries min, max, the sub-form and the save-as
		// flag; other types get only the common properties from the superclass.
		if (fieldDefinition instanceof RepeatingSectionFieldDefinition) {
			formEditor.setFormDefinition(((RepeatingSectionFieldDefinition) fieldDefinition).getFormDefinition());
			minEditor.setText(String.valueOf(((RepeatingSectionFieldDefinition) fieldDefinition).getMin()));
			maxEditor.setText(String.valueOf(((RepeatingSectionFieldDefinition) fieldDefinition).getMax()));
			saveAsBox.setValue(((RepeatingSectionFieldDefinition) fieldDefinition).isSaveAsObject());
		}
	}

	@Override
	public FieldDefinition getFieldDefintion() {
		RepeatingSectionFieldDefinition repeatingSectionFieldDefinition = new RepeatingSectionFieldDefinition();
		updateFieldDefinition(repeatingSectionFieldDefinition);
		repeatingSectionFieldDefinition.setFormDefinition(formEditor.getFormDefinition());
		// Counts that are empty or not whole numbers become 1 through toInt, so the definition
		// always receives some integer.
		repeatingSectionFieldDefinition.setMin(toInt(minEditor));
		repeatingSectionFieldDefinition.setMax(toInt(maxEditor));
		repeatingSectionFieldDefinition.setSaveAsObject(saveAsBox.getValue());
		return repeatingSectionFieldDefinition;
	}

	@Override
	public Widget getConstraintsEditor() {
		table = new FlexTable();
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidth("100%");
		table.setCellSpacing(2);
		table.setCellPadding(0);

		// Fixed layout: row 0 holds the min and max prompts side by side, row 1 their inputs, row
		// 2 the fields prompt, row 3 the form editor, rows 4 and 5 the save-as prompt and text,
		// row 6 the checkbox; rows 2 to 5 span both columns.
		table.setHTML(0, 0, LocalizedMessages.INSTANCE.repeatingSectionsMin());
		formatter.setStyleName(0, 0, "fsfe-Prompt");
		formatter.setWidth(0, 0, "50%");
		minEditor = createNumberEditor();
		table.setWidget(1, 0, minEditor);

		table.setHTML(0, 1, LocalizedMessages.INSTANCE.repeatingSectionsMax());
		formatter.setStyleName(0, 1, "fsfe-Prompt");
		formatter.setWidth(0, 1, "50%");
		maxEditor = createNumberEditor();
		table.setWidget(1, 1, maxEditor);

		table.setHTML(2, 0, LocalizedMessages.INSTANCE.repeatingSectionFields());
		formatter.setStyleName(2, 0, "fsfe-Prompt");
		formatter.setColSpan(2, 0, 2);

		formEditor = new FormEditor(environment);
		formEditor.setStyleName("fsfe-RepeatingSectionForm");
		table.setWidget(3, 0, formEditor);
		formatter.setColSpan(3, 0, 2);

		table.setHTML(4, 0, LocalizedMessages.INSTANCE.repeatingSectionSaveAsPrompt());
		formatter.setStyleName(4, 0, "fsfe-Prompt");
		formatter.setColSpan(4, 0, 2);
		table.setHTML(5, 0, LocalizedMessages.INSTANCE.repeatingSectionSaveAs());
		formatter.setColSpan(5, 0, 2);
		saveAsBox = new CheckBox(LocalizedMessages.INSTANCE.repeatingSectionSaveAsBox());
		table.setWidget(6, 0, saveAsBox);

		return table;
	}

	private TextBox createNumberEditor() {
		TextBox numberEditor = new TextBox();
		numberEditor.setWidth("100%");
		// These attributes make the input a browser number field limited to 0 through 99 in steps
		// of 1; the browser applies them, and toInt does not clamp the text it reads.
		numberEditor.getElement().setAttribute("min", "0");
		numberEditor.getElement().setAttribute("max", "99");
		numberEditor.getElement().setAttribute("step", "1");
		numberEditor.getElement().setAttribute("type", "number");
		numberEditor.setStyleName("fs-DialogInput");
		return numberEditor;
	}

	public void setDraggedWidget(FieldsPanel.FieldPanel fieldPanel) {
		formEditor.setDraggedWidget(fieldPanel);
	}

	/**
	 * Parses the box's text as an integer and falls back to 1 when it is empty or unparsable: "5"
	 * gives 5, "" gives 1, "3.5" or "abc" gives 1, and "-3" passes through as -3.
	 */
	private int toInt(TextBox textBox) {
		String value = textBox.getText();
		if (value != null && !value.isEmpty()) {
			try {
				return Integer.valueOf(value);
			} catch (NumberFormatException nfe) {
				// fall back to the default below
			}
		}
		return 1;
	}
}
