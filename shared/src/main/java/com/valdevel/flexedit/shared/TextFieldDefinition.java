package com.valdevel.flexedit.shared;

/**
 * Multi-line text; it adds no settings of its own. It does not extend StringFieldDefinition, so
 * the designer does not reopen it as a string field.
 */
public class TextFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "text";

    @Override
    public String getType() {
        return TYPE;
    }
}
