/*
 * Describes a list field whose getType reports "list". The choices and values strings are stored
 * exactly as set, with no parsing here. Unlike the checkboxes definition, it has no other flag.
 */
package com.valdevel.flexedit.shared;

public class ListFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = -3508831950492921921L;

    public final static String TYPE = "list";

    private String choices;

    private String values;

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
}
