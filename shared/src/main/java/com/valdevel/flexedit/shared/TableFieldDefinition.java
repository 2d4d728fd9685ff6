/*
 * A table field whose getType reports "table". Five CSV strings describe the columns, a string
 * gives the starting content, and min, max and saveAsArray are plain values. Nothing here parses
 * the strings or checks that their entry counts match.
 */
package com.valdevel.flexedit.shared;

/**
 * Column settings are CSV strings, one entry per column; the default value is rows separated by
 * ';' and cells by ','.
 */
public class TableFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "table";

    /**
     * One entry per column. For example, headers "Name,Age" with columns "name,age" describe two
     * columns, and all five strings should list the same number of entries. Each is null until
     * set.
     */
    private String headers;
    private String columns;
    private String types;
    private String constraints;
    private String widths;
    /**
     * For example, "Ada,36;Grace,45" gives two rows of two cells each.
     */
    private String defaultValue;
    /**
     * min and max start at 0 and saveAsArray starts false.
     */
    private int min;
    private int max;
    private boolean saveAsArray;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getConstraints() {
        return constraints;
    }

    public void setConstraints(String constraints) {
        this.constraints = constraints;
    }

    public String getWidths() {
        return widths;
    }

    public void setWidths(String widths) {
        this.widths = widths;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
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

    public boolean isSaveAsArray() {
        return saveAsArray;
    }

    public void setSaveAsArray(boolean saveAsArray) {
        this.saveAsArray = saveAsArray;
    }
}
