/*
 * Edits a date-time field definition; it inherits the date editor's empty constraints and differs
 * only in the type of definition it returns.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.DateTimeFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;

public class DateTimeFieldDefinitionEditor extends DateFieldDefinitionEditor {

    public DateTimeFieldDefinitionEditor(FormDesignerEnvironment formDesignerEnvironment) {
        super(formDesignerEnvironment);
    }

    @Override
    public FieldDefinition getFieldDefintion() {
        // Common properties come from updateFieldDefinition, as in the parent.
        FieldDefinition fieldDefinition = new DateTimeFieldDefinition();
        updateFieldDefinition(fieldDefinition);
        return fieldDefinition;
    }
}
