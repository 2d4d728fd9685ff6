/*
 * Edits a date field definition using only the common properties handled by the base editor, and
 * offers no constraints widget.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.DateFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.Widget;

public class DateFieldDefinitionEditor extends FieldDefinitionEditor {

    public DateFieldDefinitionEditor(FormDesignerEnvironment formDesignerEnvironment) {
        super(formDesignerEnvironment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition) {
        // Adds nothing to the base behaviour.
        super.setFieldDefinition(fieldDefinition);
    }

    @Override
    public FieldDefinition getFieldDefintion() {
        FieldDefinition fieldDefinition = new DateFieldDefinition();
        updateFieldDefinition(fieldDefinition);
        return fieldDefinition;
    }

    @Override
    public Widget getConstraintsEditor() {
        // Null means no constraints panel; DateTimeFieldDefinitionEditor and
        // DurationFieldDefinitionEditor inherit this.
        return null;
    }
}
