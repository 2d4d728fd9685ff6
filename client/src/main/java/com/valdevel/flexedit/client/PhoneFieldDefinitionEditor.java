/*
 * Designer editor for phone fields that reuses the text-field designer UI but builds a
 * PhoneFieldDefinition holding the common properties and the placeholder.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.PhoneFieldDefinition;

public class PhoneFieldDefinitionEditor extends TextFieldDefinitionEditor {

	public PhoneFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}


	@Override
	public FieldDefinition getFieldDefintion() {
		FieldDefinition fieldDefinition = new PhoneFieldDefinition();
		updateFieldDefinition(fieldDefinition);
		
		// Beyond the common properties copied by updateFieldDefinition, only the placeholder is
		// carried over to the phone definition.
		fieldDefinition.setPlaceholder(placeholderEditor.getText());
		return fieldDefinition;
	}


}
