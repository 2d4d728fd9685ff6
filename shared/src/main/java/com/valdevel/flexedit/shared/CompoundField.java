/*
 * Holds one cell of a compound field's grid layout: the row, column and column span where a
 * labelled sub-field sits, plus a width kept as a string. The class has no setters, so values come
 * only from the six-argument constructor.
 */
package com.valdevel.flexedit.shared;

import java.io.Serializable;

public class CompoundField implements Serializable {
    private int row;
    private int col;
    private int colspan;
    private String label;
    private String field;
    private String width;

    /**
     * Leaves every int at zero and every string null.
     */
    public CompoundField() {
    };

    /**
     * The arguments run label and field before colspan, which differs from the order of the field
     * declarations.
     */
    public CompoundField(int row, int col, String label, String field,
            int colspan, String width) {
        this.row = row;
        this.col = col;
        this.label = label;
        this.field = field;
        this.colspan = colspan;
        this.width = width;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public String getLabel() {
        return label;
    }

    public String getField() {
        return field;
    }

    public int getColspan() {
        return colspan;
    }

    public String getWidth() {
        return width;
    }
}
