/*
 * A field holding a nested form definition together with min and max counts and a saveAsObject
 * flag; getType reports "repeatingSection".
 */
package com.valdevel.flexedit.shared;

public class RepeatingSectionFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "repeatingSection";

    /**
     * Null until set, unlike the field list inside a FormDefinition, which starts empty.
     */
    private FormDefinition formDefinition;
    /**
     * Plain ints, so both start at 0 and, unlike NumberFieldDefinition's bounds, can never be
     * unset.
     */
    private int min;
    private int max;
    private boolean saveAsObject;

    @Override
    public String getType() {
        return TYPE;
    }

    public FormDefinition getFormDefinition() {
        return formDefinition;
    }

    public void setFormDefinition(FormDefinition formDefinition) {
        this.formDefinition = formDefinition;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public boolean isSaveAsObject() {
        return saveAsObject;
    }

    public void setSaveAsObject(boolean saveAsObject) {
        this.saveAsObject = saveAsObject;
    }
}
