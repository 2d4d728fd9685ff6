/*
 * A field offering several sections, each with its own nested form; getType reports
 * "selectableSection". Choices and values are single strings while the forms are a list. No setter
 * enforces the index alignment, so callers must keep the entry counts matching.
 */
package com.valdevel.flexedit.shared;

import java.util.ArrayList;
import java.util.List;

/**
 * Choices, values and form definitions are index-aligned: entry i of each describes one section.
 * The form definition list starts empty, never null.
 */
public class SelectableSectionFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "selectableSection";

    /**
     * Null until set.
     */
    private String choices;
    private String values;
    /**
     * getFormDefinitions returns this list itself, so adding a form through it changes the
     * definition.
     */
    private List<FormDefinition> formDefinitions = new ArrayList<FormDefinition>();
    /**
     * False until set.
     */
    private boolean multipleChoice;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public List<FormDefinition> getFormDefinitions() {
        return formDefinitions;
    }

    public void setFormDefinitions(List<FormDefinition> formDefinitions) {
        this.formDefinitions = formDefinitions;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }
}
