/*
 * A field definition with no extra settings; getType always returns the constant "time".
 */
package com.valdevel.flexedit.shared;

public class TimeFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 5754583858974170694L;

    public final static String TYPE = "time";

    @Override
    public String getType() {
        return TYPE;
    }
    
}
