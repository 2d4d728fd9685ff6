/*
 * A field definition with no settings of its own; getType always returns "json".
 */
package com.valdevel.flexedit.shared;

public class JsonFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = -3508831950492921921L;

    public final static String TYPE = "json";

    @Override
    public String getType() {
        return TYPE;
    }
}
