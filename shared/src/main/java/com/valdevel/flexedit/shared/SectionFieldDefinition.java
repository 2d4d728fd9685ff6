/*
 * A field definition with no settings of its own whose getType reports "section".
 */
package com.valdevel.flexedit.shared;

public class SectionFieldDefinition extends FieldDefinition {
    public final static String TYPE = "section";

    @Override
    public String getType() {
        return TYPE;
    }
}
