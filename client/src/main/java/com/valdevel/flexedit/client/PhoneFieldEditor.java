/*
 * Phone variant of the string field editor, marking its input element as a telephone field for the
 * browser.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;

public class PhoneFieldEditor extends StringFieldEditor {

	public PhoneFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
	}

	@Override
	protected void applyAttributes(UIObject editor) {
		super.applyAttributes(editor);
		// Set after the base attributes so that these two values replace any that the base may
		// have written.
		editor.getElement().setAttribute("type", "tel");
		editor.getElement().setAttribute("autocomplete", "tel");
	}
}
