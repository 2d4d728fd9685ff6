/*
 * A compound field definition whose getType reports the constant "creditcard".
 */
package com.valdevel.flexedit.shared;

public class CreditCardFieldDefinition extends CompoundFieldDefinition {

    public static final String TYPE = "creditcard";

    @Override
    public String getType() {
        return TYPE;
    }

}
