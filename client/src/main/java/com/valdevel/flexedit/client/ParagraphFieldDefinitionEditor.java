/*
 * Supplies a ParagraphFieldDefinition as the definition type built by the void-field designer
 * editor, which handles everything else for paragraph fields.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ParagraphFieldDefinition;

public class ParagraphFieldDefinitionEditor extends VoidFieldDefinitionEditor {
	public ParagraphFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

	@Override
	protected FieldDefinition createFieldDefinition() {
		return new ParagraphFieldDefinition();
	}

}
