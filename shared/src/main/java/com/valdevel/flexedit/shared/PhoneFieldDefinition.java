/*
 * A string field definition that keeps the pattern, autofill, maxlength and read-only settings and
 * reports "phone".
 */
package com.valdevel.flexedit.shared;

public class PhoneFieldDefinition extends StringFieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "phone";

    @Override
    public String getType() {
        return TYPE;
    }
}
