/*
 * A field definition with no extra settings; getType always returns the constant "duration".
 */
package com.valdevel.flexedit.shared;

public class DurationFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 5754583858974170694L;
    public final static String TYPE = "duration";

    @Override
    public String getType() {
        return TYPE;
    }
}
