/*
 * A compound field definition whose getType reports the constant "address".
 */
package com.valdevel.flexedit.shared;

public class AddressFieldDefinition extends CompoundFieldDefinition {
    public final static String TYPE = "address";

    @Override
    public String getType() {
        return TYPE;
    }
}
