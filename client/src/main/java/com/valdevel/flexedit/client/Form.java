/*
 * Builds a form widget from a FormDefinition and moves data between its field editors and callers.
 * setFormDefinition fills the table in order: an optional title row, an optional description row,
 * one row per enabled field with an editor from FieldFactory, and a required-fields note inserted
 * before the first field when any enabled field is required. Editors are also kept in fieldsMap by
 * field name. getValues and setValues exchange typed values through that map, and getContent and
 * setContent exchange encoded strings. validate walks the table rows from fieldsRow instead, so it
 * depends on the row layout setFormDefinition left behind.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.RequiresResize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Form extends Composite implements RequiresResize {

	private static final Logger logger = Logger.getLogger(Form.class.getName());

	/**
	 * Supplies the layout choice and is handed to every field editor FieldFactory creates.
	 */
	protected final FormEnvironment environment;
	protected final FlexTable flexTable = new FlexTable();
	protected FormDefinition formDefinition;
	/**
	 * Holds each editor whose field has a non-null name. A later field with the same name replaces
	 * the earlier entry. Unnamed fields still get a row, so validate checks them, but the value
	 * and content methods never see them.
	 */
	protected Map<String, FieldEditor<Object>> fieldsMap = new HashMap<String, FieldEditor<Object>>();
	// Row where the fields start
	private int fieldsRow;

	public Form(FormEnvironment environment) {
		this.environment = environment; 
		
		flexTable.setCellPadding(0);
		flexTable.setCellSpacing(0);
		flexTable.setWidth("100%");

		flexTable.setStyleName("fsfe-Form");

		// The table sits inside a FormPanel, so the Composite's own root is the FormPanel and not
		// the table.
		FormPanel formPanel = new FormPanel("#");
		formPanel.add(flexTable);
		initWidget(formPanel);
	}

	/**
	 * Styles go to the inner table rather than the FormPanel root, so the table's style names can
	 * be changed through the Composite.
	 */
	@Override
	public void setStyleName(String style) {
		flexTable.setStyleName(style);
	}
	
	@Override
	public void addStyleName(String style) {
		flexTable.addStyleName(style);
	}

	/**
	 * Each call starts over by dropping all rows and mapped editors. A null definition leaves the
	 * form empty.
	 */
	public void setFormDefinition(FormDefinition formDefinition) {
		this.formDefinition = formDefinition;
		flexTable.removeAllRows();
		fieldsMap.clear();

		if (formDefinition != null) {
			FormEnvironment.Layout layout = environment.getLayout();
			if (layout == FormEnvironment.Layout.MATERIAL_DESIGN) {
				flexTable.setCellPadding(0);
				flexTable.setCellSpacing(0);
			}
			// The title and description each take a row only when non-empty. For example, with
			// both set the fields start at row 2, and with neither set they start at row 0.
			int row = 0;

			/* Set form name */
			if (formDefinition.getName() != null
					&& !formDefinition.getName().isEmpty()) {
				flexTable.setHTML(row, 0, SimpleHtmlSanitizer
						.sanitizeHtml(formDefinition.getName()));
				flexTable.getFlexCellFormatter().setStyleName(row++, 0,
						"fsfe-FormTitle");
			}
			if (formDefinition.getDescription() != null
					&& !formDefinition.getDescription().isEmpty()) {
				flexTable.setHTML(row, 0, SimpleHtmlSanitizer
						.sanitizeHtml(formDefinition.getDescription()));
				flexTable.getFlexCellFormatter().setStyleName(row++, 0,
						"fsfe-FormDescription");
			}

			fieldsRow = row;
			List<FieldDefinition> fields = formDefinition.getFields();
			boolean requiredFields = false;
			if (fields != null) {
				for (FieldDefinition fieldDefinition : fields) {
					// A disabled field gets neither a row nor a map entry.
					if (fieldDefinition.isEnabled()) {
						if (fieldDefinition.isRequired()) {
							requiredFields = true;
						}
						// The raw FieldEditor type lets the same editor go into the table and into
						// the map of FieldEditor<Object>.
						FieldEditor fieldEditor = FieldFactory
								.createFieldEditor(fieldDefinition,
										environment);
						flexTable.setWidget(row, 0, fieldEditor);
						flexTable.getFlexCellFormatter().setStyleName(row++, 0,
								"fsfe-FormField");

						String name = fieldDefinition.getName();
						if (name != null) {
							fieldsMap.put(name, fieldEditor);
						}
					}
				}
			}

			/* Add information of required fields */
			if (requiredFields) {
				// The note is inserted at fieldsRow, which pushes every field row down by one. For
				// example, with only a title, fieldsRow is 1, the first field moves to row 2, and
				// fieldsRow becomes 2 so validate still starts at the first field.
				flexTable.insertRow(fieldsRow);
				flexTable.setHTML(fieldsRow, 0,
						LocalizedMessages.INSTANCE.requiredFields());
				flexTable.getFlexCellFormatter().setStyleName(fieldsRow, 0,
						"fsfe-RequiredFields");
				fieldsRow++;
			}
		}

	}

	public FormDefinition getFormDefinition() {
		return formDefinition;
	}

	public FlexTable.FlexCellFormatter getFormatter() {
		return flexTable.getFlexCellFormatter();
	}

	/**
	 * Editors returning null are left out, so a missing key stands for a null value.
	 */
	public Map<String, Object> getValues() {
		Map<String, Object> values = new HashMap<String, Object>();
		Set<Map.Entry<String, FieldEditor<Object>>> fields = fieldsMap.entrySet();
		for (Map.Entry<String, FieldEditor<Object>> entry : fields) {
			String key = entry.getKey();
			FieldEditor<Object> editor = entry.getValue();
			Object value = editor.getValue();
			if (value != null) {
				values.put(key, value);
			}
		}
		return values;
	}

	/**
	 * Every mapped editor is set, and a name missing from the map, or a null map, passes null to
	 * it. A failure is logged and the loop goes on, so one bad value does not stop the remaining
	 * editors.
	 */
	public void setValues(Map<String, Object> values) {
		for (Map.Entry<String, FieldEditor<Object>> entry : fieldsMap.entrySet()) {
			String name = entry.getKey();
			Object value = values == null ? null : values.get(name);
			FieldEditor<Object> fieldEditor = entry.getValue();
			if (fieldEditor != null) {
				try {
					fieldEditor.setValue(value);
				} catch (Throwable e) {
					logger.log(Level.WARNING,
							"Failed to set value=" + value + " on editor="
									+ fieldEditor, e);
				}
			}
		}

	}

	/**
	 * Encoded counterpart of getValues. Editors with a null encoding are left out.
	 */
	public Map<String, String> getContent() {
		Map<String, String> content = new HashMap<String, String>();
		Set<Map.Entry<String, FieldEditor<Object>>> fields = fieldsMap.entrySet();
		for (Map.Entry<String, FieldEditor<Object>> entry : fields) {
			String key = entry.getKey();
			FieldEditor<Object> editor = entry.getValue();
			String encodedValue = editor.getEncodedValue();
			if (encodedValue != null) {
				content.put(key, editor.getEncodedValue());
			}
		}
		return content;
	}

	/*
	 * Each value is passed to the corresponding field to be set. The content
	 * may not exactly match the form definition.
	 */
	public void setContent(Map<String, String> content) {
		for (Map.Entry<String, FieldEditor<Object>> entry : fieldsMap.entrySet()) {
			String name = entry.getKey();
			String value = content == null ? null : content.get(name);
			FieldEditor<Object> fieldEditor = entry.getValue();
			if (fieldEditor != null) {
				try {
					fieldEditor.setEncodedValue(value);
				} catch (Throwable e) {
					logger.log(Level.WARNING,
							"Failed to set value=" + value + " on editor="
									+ fieldEditor, e);
				}
			}
		}
	}

	/**
	 * Passes the resize on only to editors that implement RequiresResize.
	 */
	@Override
	public void onResize() {
		Set<Map.Entry<String, FieldEditor<Object>>> fields = fieldsMap.entrySet();
		for (Map.Entry<String, FieldEditor<Object>> entry : fields) {
			FieldEditor<Object> editor = entry.getValue();
			if (editor instanceof RequiresResize) {
				((RequiresResize) editor).onResize();
			}
		}
	}

	/**
	 * Show or hide progress indicator for this form.
	 */
	public void showProgress(boolean show) {

	}

	public void setProgress(int progress) {

	}

	/**
	 * Every field row is checked, even after a failure, so each invalid cell gets the
	 * fsfe-InvalidField style and each valid one loses it. Repeated calls therefore reflect the
	 * current state. Only the first invalid editor is scrolled into view.
	 */
	public boolean validate() {
		boolean valid = true;
		Element firstInvalidElement = null;
		for (int row = fieldsRow; row < flexTable.getRowCount(); row++) {
			FieldEditor fieldEditor = (FieldEditor) flexTable
					.getWidget(row, 0);
			if (!fieldEditor.validate()) {
				flexTable.getFlexCellFormatter().addStyleName(row, 0,
						"fsfe-InvalidField");
				if (firstInvalidElement == null) {
					valid = false;
					firstInvalidElement = fieldEditor.getElement();
				}
			} else {
				flexTable.getFlexCellFormatter().removeStyleName(row, 0,
						"fsfe-InvalidField");
			}
		}
		if (firstInvalidElement != null) {
			firstInvalidElement.scrollIntoView();
		}

		return valid;
	}
}
