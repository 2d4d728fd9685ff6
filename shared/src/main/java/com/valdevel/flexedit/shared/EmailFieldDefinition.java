/*
 * A string field definition that keeps the pattern, autofill, maxlength and read-only settings and
 * reports "email".
 */
package com.valdevel.flexedit.shared;

public class EmailFieldDefinition extends StringFieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "email";

    @Override
    public String getType() {
        return TYPE;
    }
}
