/*
 * A string field definition that keeps all its text settings and reports type "url".
 */
package com.valdevel.flexedit.shared;

public class URLFieldDefinition extends StringFieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "url";

    @Override
    public String getType() {
        return TYPE;
    }
}
