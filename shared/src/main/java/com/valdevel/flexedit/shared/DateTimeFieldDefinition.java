/*
 * A field definition with no extra settings; getType always returns the constant "datetime".
 */
package com.valdevel.flexedit.shared;

public class DateTimeFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 5754583858974170694L;
    public final static String TYPE = "datetime";

    @Override
    public String getType() {
        return TYPE;
    }
}
