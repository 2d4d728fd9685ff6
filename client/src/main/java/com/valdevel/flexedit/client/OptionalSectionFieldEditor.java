/*
 * Runtime editor for an optional section: a switch, either a MaterialSwitch or a CheckBox
 * depending on the layout, decides which of two nested forms is shown and whose content counts.
 * Its value is a map holding the switch state under OPTION and the active form's field values
 * under their own keys. setValue fills only the active form, getValue and validate read only the
 * active form, and onClick keeps the two forms' visibility in step with the switch.
 * setValueFromString and getValueAsString convert this map to and from a JSON object.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.client.material.MaterialSwitch;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.OptionalSectionFieldDefinition;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.ui.ButtonBase;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OptionalSectionFieldEditor extends FieldEditor<Map<String, Object>> implements ClickHandler {

	private Form onForm;
	private Form offForm;
	private HasValue<Boolean> option;

	public OptionalSectionFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
	}

	@Override
	public Widget createEditor() {
		FlowPanel layout = new FlowPanel();
		layout.setStyleName("fsfe-OptionalSection");
		if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
			option = new MaterialSwitch(((OptionalSectionFieldDefinition) fieldDefinition).getSwitchLabel());
			((Widget) option).addStyleName("fsfe-MDLBoolean");
		} else {
			option = new CheckBox(((OptionalSectionFieldDefinition) fieldDefinition).getSwitchLabel());
			((Widget) option).setStyleName("fs-DialogCheckBox");
		}

		((ButtonBase) option).addClickHandler(this);
		option.addValueChangeHandler(e -> onChange());
		layout.add((Widget) option);
		onForm = new Form(environment);
		onForm.setFormDefinition(((OptionalSectionFieldDefinition) fieldDefinition).getOnFormDefinition());
		offForm = new Form(environment);
		offForm.setFormDefinition(((OptionalSectionFieldDefinition) fieldDefinition).getOffFormDefinition());
		layout.add(onForm);
		layout.add(offForm);
		// The off form is visible at first, since the switch starts unchecked.
		onForm.setVisible(false);
		offForm.setVisible(true);
		return layout;
	}

	@Override
	public Map<String, Object> getValue() {
		// The OPTION entry is a Boolean; every other entry comes from the active form's content,
		// so the inactive form's values are left out.
		Map<String, Object> value = new HashMap<>();
		value.put(OPTION, option.getValue());
		if (option.getValue()) {
			value.putAll(onForm.getContent());
		} else {
			value.putAll(offForm.getContent());
		}
		return value;
	}

	@Override
	public void setValue(Map<String, Object> content) {
		// The option may arrive as a Boolean or as a String; a missing value or any other type
		// counts as off, and a String counts as on only if it is "true" ignoring case.
		Object optionValue = content.get(OPTION);
		boolean on = false;
		if (optionValue instanceof Boolean) {
			on = (Boolean) optionValue;
		} else if (optionValue instanceof String) {
			on = Boolean.valueOf((String) optionValue);
		}
		option.setValue(on);
		Map<String, String> formContent = new HashMap<>();
		for (Map.Entry<String, Object> entry : content.entrySet()) {
			if (!entry.getKey().equals(OPTION)) {
				// Every entry except OPTION is cast to String, so the map must hold only string
				// field values besides the option.
				formContent.put(entry.getKey(), (String) entry.getValue());
			}
		}
		if (on) {
			onForm.setContent(formContent);
		} else {
			offForm.setContent(formContent);
		}
		onForm.setVisible(on);
		offForm.setVisible(on == false);
	}

	@Override
	public void setValueFromString(String value) {
		if (value != null) {
			// The input must be a JSON object. The option is read from a JSON boolean or a JSON
			// string, and the map then takes every string-valued key, including OPTION if it was a
			// string. For example {OPTION: "true", a: "x"} gives OPTION mapped to "true" and a to
			// "x", which setValue treats as on. Number, boolean and nested values of other keys
			// are dropped.
			JSONObject encodedStringMap = JSONParser.parseStrict(value).isObject();
			Map<String, Object> content = new HashMap<>();
			JSONValue optionValue = encodedStringMap.get(OPTION);
			boolean option = false;
			if (optionValue != null ) {
				JSONBoolean booleanValue =  optionValue.isBoolean();
				if (booleanValue != null)
					option = optionValue.isBoolean().booleanValue();
				else {
					JSONString stringValue = optionValue.isString();
					if (stringValue != null) {
						option = Boolean.valueOf(stringValue.stringValue());
					}
				}
			}
			content.put(OPTION, option);
			Set<String> keys = encodedStringMap.keySet();
			for (String key : keys) {
				JSONString jsonString = encodedStringMap.get(key).isString();
				if (jsonString != null) {
					content.put(key, jsonString.stringValue());
				}
			}
			setValue(content);
		}
	}

	@Override
	public String getValueAsString() {
		JSONObject jsonObject = new JSONObject();
		Map<String, Object> value = getValue();
		if (value != null) {
			// The option is written as a JSON boolean; other entries with a null value are
			// skipped, and the rest are written as JSON strings.
			boolean option = (boolean) value.get(OPTION);
			jsonObject.put(OPTION, JSONBoolean.getInstance(option));
			for (Map.Entry<String, Object> entry : value.entrySet()) {
				if (!entry.getKey().equals(OPTION) && entry.getValue() != null) {
					jsonObject.put(entry.getKey(), new JSONString((String) entry.getValue()));
				}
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
	public void onClick(ClickEvent event) {
		// Reads the switch state after the click and shows exactly one of the two forms.
		onForm.setVisible(option.getValue());
		offForm.setVisible(option.getValue() == false);
	}

	@Override
	public boolean validate() {
		// Only the active form is validated, so errors in the hidden form do not block the
		// section.
		if (option.getValue()) {
			return onForm.validate();
		} else {
			return offForm.validate();
		}
	}
}
