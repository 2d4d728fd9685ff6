/*
 * Extends the checkboxes definition and keeps its choices, values and other flag, but reports type
 * "multipleChoice".
 */
package com.valdevel.flexedit.shared;

public class MultipleChoiceFieldDefinition extends CheckboxesFieldDefinition {
    private static final long serialVersionUID = -3508831950492921921L;

    public final static String TYPE = "multipleChoice";

    @Override
    public String getType() {
        return TYPE;
    }
}
