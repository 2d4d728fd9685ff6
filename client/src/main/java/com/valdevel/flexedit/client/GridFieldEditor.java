/*
 * Shows a grid field as a table with one row per row label and one button per column label. It
 * uses radio buttons when each row allows a single choice and checkboxes when multiselect is on.
 * createEditor must run first because it fills radioButtons, which every other method reads.
 * Values go in and out as delimited strings, and setValue also accepts a JSON array with one
 * object per row.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.GridFieldDefinition;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class GridFieldEditor extends FieldEditor<String> {

	/**
	 * Indexed as [row][column] in the same order as the CSV row and column labels of the
	 * definition.
	 */
	protected List<List<HasValue<Boolean>>> radioButtons;

	public GridFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition,environment);
	}

	public boolean isTemplateEditorSupported() {
		return true;
	}

	public boolean isJavaScriptEditorSupported() {
		return false;
	}

	public boolean isNullSupported() {
		return false;
	}

	/**
	 * In single-choice mode rows are joined by commas, and each row adds the label of its selected
	 * column or nothing. For columns x,y where row 1 picks y and row 2 picks nothing, the result
	 * is "y,". In multiselect mode rows are joined by semicolons and each cell adds true or false,
	 * so two rows of two columns give "true,false;false,false".
	 */
	public String getValue() {
		String value = "";
		boolean multiselect = ((GridFieldDefinition) getFieldDefinition()).isMultiselect();
		boolean first = true;
		List<String> columns = SharedUtils.fromCSV(((GridFieldDefinition) getFieldDefinition())
				.getColumns());
		for (List<HasValue<Boolean>> rowButtons : radioButtons) {
			if (!first)
				value += multiselect ? ";" : ",";
			first = false;
			for (int i = 0; i < rowButtons.size(); i++) {
				if (multiselect && i > 0)
					value += ",";
				if (multiselect)
					value += rowButtons.get(i).getValue();
				else
					value += rowButtons.get(i).getValue() ? columns.get(i) : "";
			}
		}

		return value;
	}

	public void setValue(String value) {
		boolean multiselect = ((GridFieldDefinition) getFieldDefinition()).isMultiselect();
		List<String> columns = SharedUtils.fromCSV(((GridFieldDefinition) getFieldDefinition())
				.getColumns());
		// JSON form: element i sets row i. In single-choice mode its "column" string is matched
		// against the column labels. In multiselect mode each column is looked up under the key
		// toKey(label), and its string value is parsed as a Boolean.
		if (value.startsWith("[") && value.endsWith("]")) {
			JSONArray jsonArray = JSONParser.parseStrict(value).isArray();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject option = jsonArray.get(i).isObject();
					if (!multiselect) {
						String column = option.get("column").isString().stringValue();
						for (int j = 0; j < columns.size(); j++) {
							if (columns.get(j).equals(column)) {
								radioButtons.get(i).get(j).setValue(true);
								break;
							}
						}
					} else {
						int j = 0;
						for (String column : columns) {
							radioButtons.get(i).get(j++).setValue(
									Boolean.valueOf(option.get(toKey(column)).isString().stringValue()));
						}
					}
				}
			}
		} else {
			// The text form mirrors getValue. Multiselect text is split by SharedUtils.fromSCSV
			// into rows of cells. Single-choice text is one CSV list with one column label per
			// row, which setRow handles with the -1 marker.
			if (multiselect) {
				List<List<String>> values = SharedUtils.fromSCSV(value);
				for (int i = 0; i < values.size(); i++) {
					setRow(values.get(i), columns, i);
				}
			} else {
				setRow(SharedUtils.fromCSV(value), columns, -1);
			}
		}
	}

	@Override
	public String getValueAsString() {
		return getValue();
	}

	@Override
	public void setValueFromString(String value) {
		// A null value clears every button instead of being parsed.
		if (value == null) {
			for (List<HasValue<Boolean>> rowButtons : radioButtons) {
				for (HasValue<Boolean> rowButton : rowButtons) {
					rowButton.setValue(null);
				}
			}
		} else {
			setValue(value);
		}
	}

	/**
	 * Rebuilds radioButtons from scratch. Table row 0 holds the column labels, and table column 0
	 * holds the row labels at 20% width. The header width uses integer arithmetic, so 4 columns
	 * give 800/4/10 = 20 and each column is labelled 20%.
	 */
	public Widget createEditor() {
		radioButtons = new ArrayList<List<HasValue<Boolean>>>();
		FlexTable layout = new FlexTable();
		layout.setStyleName("fsfe-GridEditor");
		layout.setWidth("100%");
		FlexTable.FlexCellFormatter formatter = layout.getFlexCellFormatter();
		GridFieldDefinition gridFieldDefinition = ((GridFieldDefinition) getFieldDefinition());
		List<String> rows = SharedUtils.fromCSV(gridFieldDefinition.getRows());
		List<String> columns = SharedUtils.fromCSV(gridFieldDefinition.getColumns());
		float width = 800 / columns.size() / 10;
		for (int i = 0; i < columns.size(); i++) {
			layout.setText(0, i + 1, columns.get(i));
			formatter.setStyleName(0, i + 1, "fsfe-GridLabel");
			formatter.setWidth(0, i + 1, width + "%");
			formatter.setHorizontalAlignment(0, i + 1, HasHorizontalAlignment.ALIGN_CENTER);
		}
		for (int i = 0; i < rows.size(); i++) {
			layout.setText(i + 1, 0, rows.get(i));
			formatter.setStyleName(i + 1, 0, "fsfe-GridLabel");
			formatter.setWidth(i + 1, 0, "20%");
			List<HasValue<Boolean>> columnButtons = new ArrayList<HasValue<Boolean>>();
			for (int j = 0; j < columns.size(); j++) {
				// to use the same name we have to decouple fields while in
				// not-multiselect mode!
				HasValue<Boolean> columnButton = createRadiobuttonOrCheckbox(
						gridFieldDefinition.isMultiselect(), gridFieldDefinition.getName() + ":" + i);
				columnButton.addValueChangeHandler(event -> onChange());
				columnButtons.add(columnButton);
				layout.setWidget(i + 1, j + 1, (Widget) columnButton);
				formatter.setHorizontalAlignment(i + 1, j + 1, HasHorizontalAlignment.ALIGN_CENTER);
			}
			radioButtons.add(columnButtons);
		}
		return layout;
	}

	/**
	 * When the field is required, every row needs at least one selected button. The error message
	 * is set or cleared to match the result. Fields that are not required always pass and leave
	 * the message untouched.
	 */
	public boolean validate() {
		if (fieldDefinition.isRequired()) {
			boolean valid = true;
			for (List<HasValue<Boolean>> options : radioButtons) {
				boolean rowValid = false;
				for (HasValue<Boolean> option : options) {
					if (option.getValue()) {
						rowValid = true;
					}
				}
				if (!rowValid) {
					valid = false;
				}
			}
			if (!valid) {
				setErrorMessage(LocalizedMessages.INSTANCE.optionMissing());
			} else {
				setErrorMessage(null);
			}
			return valid;
		}
		return true;
	}

	@Override
	protected void applyAttributes(UIObject editor) {
		super.applyAttributes(editor);
	}

	protected HasValue<Boolean> createRadiobuttonOrCheckbox(boolean multiselect, String name) {
		return multiselect ? new CheckBox() : new RadioButton(name);
	}

	/**
	 * Row -1 means single-choice data: entry i belongs to row i, and each button in that row is
	 * set to whether its column label equals the entry. Any other row means multiselect data:
	 * entry i is column i of that row, and only the exact text "true" checks it. An empty entry
	 * leaves the buttons it would set unchanged.
	 */
	private void setRow(List<String> values, List<String> columns, int row) {
		for (int i = 0; i < values.size(); i++) {
			String value = values.get(i);
			if (!value.isEmpty()) {
				List<HasValue<Boolean>> rowButtons = radioButtons.get(row == -1 ? i : row);
				if (row == -1) {
					for (int j = 0; j < columns.size(); j++) {
						rowButtons.get(j).setValue(columns.get(j).equals(value));
					}
				} else {
					rowButtons.get(i).setValue(value.equals("true"));
				}
			}
		}
	}

	/**
	 * Builds the JSON key for a column label by splitting on single spaces and skipping the empty
	 * parts that doubled spaces produce. The first word is lowercased; each later word gets an
	 * uppercase first letter and a lowercase rest. For example, "Very Good" becomes "veryGood" and
	 * "NOT  at all" becomes "notAtAll".
	 */
	public static String toKey(String key) {
		String[] parts = key.split(" ");
		boolean first = true;
		StringBuilder camelCaseString = new StringBuilder();
		for (String part : parts) {
			if (null != part && !part.isEmpty()) {
				if (!first) {
					camelCaseString.append(part.substring(0, 1).toUpperCase());
					camelCaseString.append(part.substring(1).toLowerCase());
				} else {
					camelCaseString.append(part.toLowerCase());
				}
				first = false;
			}
		}
		return camelCaseString.toString();
	}

}
