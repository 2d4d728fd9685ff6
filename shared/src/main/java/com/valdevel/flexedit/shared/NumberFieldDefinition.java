/*
 * A number field whose getType reports "number". Min, max and step are stored as given, and
 * nothing here checks that they fit together.
 */
package com.valdevel.flexedit.shared;

/**
 * Min, max and step are boxed; null means not set.
 */
public class NumberFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "number";

    /**
     * Unboxing an unset value into a double throws NullPointerException, so readers must test for
     * null first.
     */
    private Double min;
    private Double max;
    private Double step;

    @Override
    public String getType() {
        return TYPE;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getStep() {
        return step;
    }

    public void setStep(Double step) {
        this.step = step;
    }
}
