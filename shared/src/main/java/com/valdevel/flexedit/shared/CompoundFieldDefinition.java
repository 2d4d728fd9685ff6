/*
 * Abstract base for field kinds built from several sub-fields. It pairs a FormDefinition with a
 * list of CompoundField layout cells and stores the references it is given. Each subclass must
 * supply getType.
 */
package com.valdevel.flexedit.shared;

import java.util.List;

public abstract class CompoundFieldDefinition extends FieldDefinition {

    private FormDefinition formDefinition;

    private List<CompoundField> fields;

    @Override
    public abstract String getType();

    public FormDefinition getFormDefinition() {
        return formDefinition;
    }

    public void setFormDefinition(FormDefinition formDefinition) {
        this.formDefinition = formDefinition;
    }

    public List<CompoundField> getFields() {
        return fields;
    }

    public void setFields(List<CompoundField> fields) {
        this.fields = fields;
    }
}
