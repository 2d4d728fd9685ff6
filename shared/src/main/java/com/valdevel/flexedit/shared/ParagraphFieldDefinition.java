/*
 * A field definition with no settings of its own whose getType reports "paragraph".
 */
package com.valdevel.flexedit.shared;

public class ParagraphFieldDefinition extends FieldDefinition {

    public final static String TYPE = "paragraph";

    @Override
    public String getType() {
        return TYPE;
    }
}
