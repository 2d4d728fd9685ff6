/*
 * Edits a single-choice field whose label-to-value options come from an OptionFieldDefinition,
 * shown either as radio buttons in a FlowPanel or as a drop-down ListBox depending on
 * isRadioStyle. createEditor builds only the widget for the current style and then calls
 * applyAttributes, which fills it with one entry per option in map order and preselects the
 * default. getValue and setValue read and write whichever of the two widgets was built, so
 * createEditor has to run before either is called. Both widgets report changes through onChange.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.OptionFieldDefinition;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.Map;
import java.util.Set;

public class OptionFieldEditor extends FieldEditor<String> {

	/**
	 * Static and shared by every instance; each constructor bumps it, and applyAttributes reads
	 * its value at that moment to name the radio group.
	 */
	private static int counter = 0;

	/**
	 * Only one of listBox and panel is assigned, depending on isRadioStyle; the other stays null.
	 */
	private ListBox listBox;
	private Panel panel;

	public OptionFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
		counter++;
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
	public String getValue() {
		// In radio style the checked button's label is looked up in the options map, so the result
		// is that option's value. If no button is checked the result is null, while an empty list
		// selection gives "" instead.
		OptionFieldDefinition optionFieldDefinition = (OptionFieldDefinition) getFieldDefinition();
		if (optionFieldDefinition.isRadioStyle()) {
			for (Widget widget : panel) {
				if (widget instanceof RadioButton) {
					RadioButton radioButton = (RadioButton) widget;
					if (radioButton.getValue() == true) {
						String name = radioButton.getText();
						return optionFieldDefinition.getOptions().get(name);
					}
				}
			}
			return null;
		} else {
			int selectedIndex = listBox.getSelectedIndex();
			return selectedIndex != -1 ? listBox.getValue(selectedIndex) : "";
		}
	}

	@Override
	public void setValue(String value) {
		// A null value leaves the current selection untouched.
		if (value == null)
			return;
		OptionFieldDefinition optionFieldDefinition = (OptionFieldDefinition) getFieldDefinition();
		if (optionFieldDefinition.isRadioStyle()) {
			for (Widget widget : panel) {
				if (widget instanceof RadioButton) {
					RadioButton radioButton = (RadioButton) widget;
					String name = radioButton.getText();
					String optionValue = optionFieldDefinition.getOptions().get(name);
					// Every button is set, checked or cleared, so the button whose option value
					// equals the argument ends up as the only one checked.
					radioButton.setValue(optionValue != null && optionValue.equals(value));
				}
			}
		} else {
			for (int i = 0; i < listBox.getItemCount(); i++) {
				if (listBox.getValue(i).equals(value)) {
					listBox.setSelectedIndex(i);
					return;
				}
			}
			// When no item's value matches, the selection is cleared rather than left on the
			// previous item.
			listBox.setSelectedIndex(-1);
		}
	}

	@Override
	public void setValueFromString(String value) {
		setValue(value);
	}

	@Override
	public Widget createEditor() {
		OptionFieldDefinition optionFieldDefinition = (OptionFieldDefinition) getFieldDefinition();
		if (optionFieldDefinition.isRadioStyle()) {
			panel = new FlowPanel();
			// panel must be assigned before applyAttributes runs, because that method adds the
			// radio buttons to it.
			applyAttributes(panel);
			return panel;
		} else {
			listBox = new ListBox();
			listBox.setWidth("100%");
			listBox.setStyleName("fs-DialogListBox");
			listBox.addChangeHandler(e -> onChange());
			// Called after listBox is assigned, because applyAttributes adds the items to it.
			applyAttributes(listBox);
			return listBox;
		}
	}

	@Override
	protected void applyAttributes(UIObject editor) {
		super.applyAttributes(editor);
		OptionFieldDefinition optionFieldDefinition = (OptionFieldDefinition) getFieldDefinition();
		Map<String, String> options = optionFieldDefinition.getOptions();
		Set<Map.Entry<String, String>> entrySet = options.entrySet();
		// index follows the position of each entry, so setSelectedIndex points at the item added
		// in the same pass.
		int index = 0;
		for (Map.Entry<String, String> entry : entrySet) {
			String name = entry.getKey();
			String value = entry.getValue();
			boolean isDefault = value == optionFieldDefinition.getDefaultValue();
			if (optionFieldDefinition.isRadioStyle()) {
				RadioButton radioButton = new RadioButton("radioGroup" + counter, name);
				radioButton.addValueChangeHandler(e -> onChange());

				panel.add(radioButton);
				if (isDefault) {
					radioButton.setValue(true);
				}
			} else {
				listBox.addItem(name, value);
				if (isDefault) {
					listBox.setSelectedIndex(index);
				}
			}
			index++;
		}
	}
}
