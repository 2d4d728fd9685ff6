/*
 * A field definition with no settings of its own, whose getType returns the constant "javascript".
 */
package com.valdevel.flexedit.shared;

public class JavaScriptFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = -3508831950492921921L;

    public final static String TYPE = "javascript";

    @Override
    public String getType() {
        return TYPE;
    }
}
