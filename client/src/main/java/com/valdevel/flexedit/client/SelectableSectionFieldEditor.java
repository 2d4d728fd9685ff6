/*
 * Shows a selector for a field's options and, below it, one sub-form per option, revealing only
 * the form of the chosen option. createEditor builds the selector from a multiple-choice or a list
 * definition, depending on the stored flag. Its selection callback goes through
 * onSelectionChanged, which swaps the visible form via selectedIndex. The value is a flat string
 * map: the SELECTION key holds the selector's value, and the entries of all forms are merged
 * alongside it. getValueAsString and setValueFromString convert that map to and from a JSON object
 * of strings.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.valdevel.flexedit.shared.MultipleChoiceFieldDefinition;
import com.valdevel.flexedit.shared.SelectableSectionFieldDefinition;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectableSectionFieldEditor extends FieldEditor<Map<String, String>> {

	private FieldEditor<String> selectionEditor;
	/**
	 * Parallel to the choices: forms.get(i) belongs to the i-th choice and value.
	 */
	private List<Form> forms;
	private Form selectedForm;
	/**
	 * -1 means nothing is selected; getSelectedForm derives selectedForm from this index.
	 */
	private int selectedIndex;

	public SelectableSectionFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
	}

	@Override
	public Widget createEditor() {
		FlowPanel layout = new FlowPanel();
		layout.setStyleName("fsfe-SelectableSection");
		SelectableSectionFieldDefinition selectableSectionFieldDefinition = (SelectableSectionFieldDefinition) getFieldDefinition();
		if (selectableSectionFieldDefinition.isMultipleChoice()) {
			MultipleChoiceFieldDefinition multipleChoiceFieldDefinition = new MultipleChoiceFieldDefinition();
			multipleChoiceFieldDefinition.setName(selectableSectionFieldDefinition.getName());
			multipleChoiceFieldDefinition.setChoices(selectableSectionFieldDefinition.getChoices());
			multipleChoiceFieldDefinition.setValues(selectableSectionFieldDefinition.getValues());
			selectionEditor = FieldFactory.createFieldEditor(multipleChoiceFieldDefinition, environment);
		} else {
			ListFieldDefinition listFieldDefinition = new ListFieldDefinition();
			listFieldDefinition.setName(selectableSectionFieldDefinition.getName());
			listFieldDefinition.setChoices(selectableSectionFieldDefinition.getChoices());
			listFieldDefinition.setValues(selectableSectionFieldDefinition.getValues());
			selectionEditor = FieldFactory.createFieldEditor(listFieldDefinition, environment);
		}
		((Selectable) selectionEditor).setSelectionListener(new SelectionListener() {
			@Override
			public void onSelection(int index) {
				onSelectionChanged(index);
				onChange();
			}
		});
		layout.add(selectionEditor);
		forms = new ArrayList<Form>();
		List<String> choices = SharedUtils.fromCSV(selectableSectionFieldDefinition.getChoices());
		for (int i = 0; i < choices.size(); i++) {
			Form form = new Form(environment);
			// Needs at least as many form definitions as choices, since get(i) is indexed by
			// choice position.
			form.setFormDefinition(selectableSectionFieldDefinition.getFormDefinitions().get(i));
			forms.add(form);
			layout.add(form);
			// All forms start hidden; only the one for selectedIndex is shown next.
			form.setVisible(false);
		}
		Form form = getSelectedForm();
		if (form != null)
			form.setVisible(true);
		return layout;
	}

	@Override
	public Map<String, String> getValue() {
		Map<String, String> value = new HashMap<String, String>();
		value.put(SELECTION, selectionEditor.getValue());
		// Unselected forms are merged first and the selected form last, so when two forms use the
		// same key the selected form's entry wins.
		Form selectedForm = getSelectedForm();
		for (Form form : forms) {
			if (form != selectedForm) {
				value.putAll(form.getContent());
			}
		}
		if (selectedForm != null)
			value.putAll(selectedForm.getContent());
		return value;
	}

	@Override
	public void setValue(Map<String, String> content) {
		String selection = content.get(SELECTION);
		// Removes SELECTION from the caller's map, so forms don't receive it as field content.
		content.remove(SELECTION);
		List<String> values = SharedUtils.fromCSV(((SelectableSectionFieldDefinition) fieldDefinition).getValues());
		selectedIndex = -1;
		if (selection != null) {
			selectionEditor.setValue(selection);
			// Matches against values, not choices, and takes the first equal one: with values
			// a,b,c and selection b, selectedIndex becomes 1. An unknown selection leaves -1 and
			// every form hidden.
			for (int i = 0; i < values.size(); i++) {
				if (values.get(i).equals(selection)) {
					selectedIndex = i;
					break;
				}
			}
		}
		selectionEditor.setValue(selection);
		for (Form form : forms) {
			form.setVisible(false);
			// Every form gets the whole map, which keeps the data of hidden forms; the selected
			// one is loaded again and shown below.
			form.setContent(content);
		}
		selectedForm = getSelectedForm();
		if (selectedForm != null) {
			selectedForm.setContent(content);
			selectedForm.setVisible(true);
		}
	}

	@Override
	public void setValueFromString(String value) {
		Map<String, String> content = new HashMap<String, String>();
		if (value != null && !value.isEmpty()) {
			// Null or empty input yields an empty map, so setValue leaves nothing selected;
			// non-empty input must parse as a JSON object.
			JSONObject encodedStringMap = JSONParser.parseStrict(value).isObject();
			Set<String> keys = encodedStringMap.keySet();
			for (String key : keys) {
				JSONString jsonString = encodedStringMap.get(key).isString();
				if (jsonString != null) {
					content.put(key, jsonString.stringValue());
				} else {
					// non-string values are kept as their JSON text
					content.put(key, encodedStringMap.get(key).toString());
				}
			}
		}
		setValue(content);
	}

	@Override
	public String getValueAsString() {
		JSONObject jsonObject = new JSONObject();
		Map<String, String> value = getValue();
		if (value != null) {
			for (Map.Entry<String, String> entry : value.entrySet()) {
				// Null values are dropped and the rest are written as JSON strings, so a number
				// read in by setValueFromString comes back out as a string.
				if (entry.getValue() != null)
					jsonObject.put(entry.getKey(), new JSONString(entry.getValue()));
			}
		}
		return jsonObject.toString();
	}

	@Override
	public boolean isTemplateEditorSupported() {
		return true;
	}

	@Override
	public boolean isJavaScriptEditorSupported() {
		return true;
	}

	@Override
	public boolean isNullSupported() {
		return false;
	}

	@Override
	public boolean validate() {
		// Only the visible form is validated; with no selection, a required field fails.
		if (selectedForm != null)
			return selectedForm.validate();
		else if (fieldDefinition.isRequired()) {
			setErrorMessage(LocalizedMessages.INSTANCE.noOptionChecked());
			return false;
		}
		return true;
	}

	protected void onSelectionChanged(int index) {
		selectedIndex = index;
		// Hides the previously selected form before getSelectedForm overwrites selectedForm with
		// the new one.
		if (selectedForm != null)
			selectedForm.setVisible(false);
		Form form = getSelectedForm();
		if (form != null)
			form.setVisible(true);
	}

	private Form getSelectedForm() {
		// Also updates selectedForm as a side effect. An index past the end (e.g. 3 with three
		// forms) or a call before createEditor gives null.
		if (selectedIndex == -1 || forms == null || !(forms.size() > selectedIndex)) {
			selectedForm = null;
		} else {
			selectedForm = forms.get(selectedIndex);
		}
		return selectedForm;
	}
}
