/*
 * A compound field definition whose getType reports the constant "name".
 */
package com.valdevel.flexedit.shared;

public class NameFieldDefinition extends CompoundFieldDefinition {
    public final static String TYPE = "name";

    @Override
    public String getType() {
        return TYPE;
    }
}
