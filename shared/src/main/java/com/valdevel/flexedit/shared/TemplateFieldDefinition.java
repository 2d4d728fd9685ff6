/*
 * A field definition with no settings of its own whose getType reports "template".
 */
package com.valdevel.flexedit.shared;

public class TemplateFieldDefinition extends FieldDefinition {

    public final static String TYPE = "template";

    @Override
    public String getType() {
        return TYPE;
    }
}
