/*
 * Shows a Markdown field as read-only HTML built from its definition's markup, using section title
 * and description styles for the prompt and help text.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.MarkdownFieldDefinition;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

public class MarkdownFieldEditor extends VoidFieldEditor {
	public MarkdownFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
		super(fieldDefinition, environment);
	}

	@Override
	public Widget createEditor() {
		// The definition's markup is rendered as HTML content, not as plain text.
		String markup = ((MarkdownFieldDefinition) fieldDefinition).getMarkup();
		return new HTML(markup);
	}

	@Override
	protected String getPromptStyle() {
		// In the Material Design layout the title also gets the primary colour classes; otherwise
		// only fsfe-SectionTitle.
		return "fsfe-SectionTitle" + (
      environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN ? " mdl-color--primary mdl-color-text--primary-contrast" : "");
	}

	@Override
	protected String getHelpTextStyle() {
		return "fsfe-SectionDescription";
	}
}
