/*
 * Edits an email field definition on top of the text field definition editor, returning an
 * EmailFieldDefinition.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.EmailFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;

public class EmailFieldDefinitionEditor extends TextFieldDefinitionEditor {

    public EmailFieldDefinitionEditor(FormDesignerEnvironment formDesignerEnvironment) {
        super(formDesignerEnvironment);
    }

    @Override
    public FieldDefinition getFieldDefintion() {
        FieldDefinition fieldDefinition = new EmailFieldDefinition();
        updateFieldDefinition(fieldDefinition);
        // Set after updateFieldDefinition from the inherited placeholderEditor, which must already
        // exist when this is called.
        fieldDefinition.setPlaceholder(placeholderEditor.getText());
        return fieldDefinition;
    }
}
