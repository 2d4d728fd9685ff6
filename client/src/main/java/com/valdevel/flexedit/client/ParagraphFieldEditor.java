/*
 * Shows a paragraph through the void-field editor, replacing only the CSS style names used for its
 * title prompt and its help-text description.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;

public class ParagraphFieldEditor extends VoidFieldEditor {

	public ParagraphFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
	}

	@Override
	protected String getPromptStyle() {
		return "fsfe-ParagraphTitle";
	}

	@Override
	protected String getHelpTextStyle() {
		return "fsfe-ParagraphDescription";
	}

}
