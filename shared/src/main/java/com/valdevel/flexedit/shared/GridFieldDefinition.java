/*
 * A grid field whose getType reports "grid"; its rows, columns and multiselect flag are plain
 * properties stored as given.
 */
package com.valdevel.flexedit.shared;

/**
 * Rows and columns are CSV strings of labels.
 */
public class GridFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "grid";

    /**
     * Null until set; nothing here splits the CSV or checks it.
     */
    private String rows;
    private String columns;
    /**
     * False until set.
     */
    private boolean multiselect;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public boolean isMultiselect() {
        return multiselect;
    }

    public void setMultiselect(boolean multiselect) {
        this.multiselect = multiselect;
    }
}
