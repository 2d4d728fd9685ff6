/*
 * A scale field whose getType reports "scale", with integer lower and upper bounds and a label for
 * each end.
 */
package com.valdevel.flexedit.shared;

public class ScaleFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "scale";

    /**
     * Both bounds start at 0, and nothing here keeps lowerBound at or below upperBound.
     */
    private int lowerBound;
    private int upperBound;
    /**
     * Null until set.
     */
    private String lowerLabel;
    private String upperLabel;

    @Override
    public String getType() {
        return TYPE;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public void setLowerBound(int lowerBound) {
        this.lowerBound = lowerBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public void setUpperBound(int upperBound) {
        this.upperBound = upperBound;
    }

    public String getLowerLabel() {
        return lowerLabel;
    }

    public void setLowerLabel(String lowerLabel) {
        this.lowerLabel = lowerLabel;
    }

    public String getUpperLabel() {
        return upperLabel;
    }

    public void setUpperLabel(String upperLabel) {
        this.upperLabel = upperLabel;
    }
}
