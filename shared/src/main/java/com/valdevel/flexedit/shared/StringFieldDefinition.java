/*
 * Base definition for text fields. It holds a pattern, an autofill string, a maximum length and a
 * read-only flag. The email, phone and URL definitions extend it and override only getType, so
 * they share all four settings.
 */
package com.valdevel.flexedit.shared;

public class StringFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = -3508831950492921921L;

    public final static String TYPE = "string";

    private String pattern;

    private String autofill;

    /**
     * Stays at zero when setMaxlength is never called.
     */
    private int maxlength;
    
    /**
     * Package-private, unlike the other fields, so classes in this package can read or write it
     * directly without the accessors.
     */
    boolean readOnly;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(final String pattern) {
        this.pattern = pattern;
    }

    public String getAutofill() {
        return autofill;
    }

    public void setAutofill(final String autofill) {
        this.autofill = autofill;
    }

    public int getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(final int maxlength) {
        this.maxlength = maxlength;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
