/*
 * A field definition with no settings of its own; getType always returns "boolean".
 */
package com.valdevel.flexedit.shared;

public class BooleanFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 6024535426140200600L;
    public final static String TYPE = "boolean";

    @Override
    public String getType() {
        return TYPE;
    }
}
