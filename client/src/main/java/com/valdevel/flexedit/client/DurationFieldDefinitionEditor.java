/*
 * Edits a duration field definition, reusing the date definition editor's behaviour and empty
 * constraints but returning a DurationFieldDefinition.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.DurationFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;

public class DurationFieldDefinitionEditor extends DateFieldDefinitionEditor {

    public DurationFieldDefinitionEditor(FormDesignerEnvironment formDesignerEnvironment) {
        super(formDesignerEnvironment);
    }

    @Override
    public FieldDefinition getFieldDefintion() {
        FieldDefinition fieldDefinition = new DurationFieldDefinition();
        updateFieldDefinition(fieldDefinition);
        return fieldDefinition;
    }
}
