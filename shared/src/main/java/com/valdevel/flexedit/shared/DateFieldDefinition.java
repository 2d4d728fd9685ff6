/*
 * A field definition with no extra settings; getType always returns the constant "date".
 */
package com.valdevel.flexedit.shared;

public class DateFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 5754583858974170694L;
    public final static String TYPE = "date";

    @Override
    public String getType() {
        return TYPE;
    }
}
