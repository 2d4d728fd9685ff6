/*
 * A form as a name, a description and an ordered list of fields. getFields returns the stored list
 * itself, not a copy, so changes made through it change the form. setFields swaps the list out,
 * and after setFields(null) addField throws NullPointerException.
 */
package com.valdevel.flexedit.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A form: its name, description and fields. The field list starts empty, never null.
 */
public class FormDefinition implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private List<FieldDefinition> fields = new ArrayList<FieldDefinition>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<FieldDefinition> getFields() {
        return fields;
    }

    public void setFields(List<FieldDefinition> fields) {
        this.fields = fields;
    }

    /**
     * Appends at the end, so fields keep the order they were added in, and duplicates are allowed.
     */
    public void addField(FieldDefinition field) {
        fields.add(field);
    }
}
