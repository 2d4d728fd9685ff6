/*
 * Shows and edits the value of a text field in a single text box. createEditor builds the box and
 * registers this editor for focus and blur events and for text changes, which call onChange.
 * getValue, setValue and validate all use that box, so createEditor must run first.
 * applyAttributes copies the definition's read-only flag, pattern and autofill onto the box.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.TextBox;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

public class StringFieldEditor extends FieldEditor<String> {

	protected TextBox stringEditor;

	public StringFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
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
		return true;
	}

	@Override
	public String getValue() {
		return stringEditor.getText();
	}

	@Override
	public void setValue(String value) {
		stringEditor.setText(value);
	}

	@Override
	public void setValueFromString(String value) {
		setValue(value);
	}

	@Override
	public Widget createEditor() {
		stringEditor = new TextBox();
		stringEditor.setStyleName("fs-DialogInput");
		stringEditor.setWidth("100%");
		// The editor itself is passed as the focus and blur handler.
		stringEditor.addFocusHandler(this);
		stringEditor.addBlurHandler(this);
    stringEditor.addTextChangeEventHandler(e -> onChange());
		applyAttributes(stringEditor);
		return stringEditor;
	}

	@Override
	public boolean validate() {
		return super.isValid(stringEditor.getElement());
	}
	
	@Override
  protected void applyAttributes(UIObject editor) {
		super.applyAttributes(editor);
    // The cast requires the definition to be a StringFieldDefinition and throws ClassCastException
    // for any other type. The read-only flag goes on stringEditor rather than on the editor
    // parameter, so this needs createEditor to have assigned it first.
    if (((StringFieldDefinition)getFieldDefinition()).isReadOnly()) {
      stringEditor.setReadOnly(true);
    }
		String pattern = ((StringFieldDefinition)getFieldDefinition()).getPattern();
		// An empty or null pattern adds no attribute, so the browser applies no pattern check to
		// the input.
		if (pattern != null && !pattern.equals("")) {
			editor.getElement().setAttribute("pattern", pattern);
		}
		String autofill = ((StringFieldDefinition)getFieldDefinition()).getAutofill();
		if (autofill != null && !autofill.equals("")) {
			// The definition's autofill value becomes the HTML autocomplete attribute, again only
			// when it is non-empty.
			editor.getElement().setAttribute("autocomplete", autofill);
		}
	}
}
