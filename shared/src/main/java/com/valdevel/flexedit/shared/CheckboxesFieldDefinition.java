/*
 * Describes a checkbox group whose getType reports "checkboxes". The choices and values strings
 * and the other flag are kept exactly as set through plain accessors, and nothing here parses or
 * checks them.
 */
package com.valdevel.flexedit.shared;

public class CheckboxesFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = -3508831950492921921L;

    public final static String TYPE = "checkboxes";

    private String choices;

    private String values;

    /**
     * Starts as false until setOther is called.
     */
    private boolean other;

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

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }
}
