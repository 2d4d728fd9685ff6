package com.valdevel.flexedit.shared;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Options map the shown label to the stored value; their order is the display order.
 */
public class OptionFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "option";

    private Map<String, String> options = new LinkedHashMap<String, String>();
    /**
     * Holds an option value, not a label.
     */
    private String defaultValue;
    private boolean radioStyle;

    @Override
    public String getType() {
        return TYPE;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isRadioStyle() {
        return radioStyle;
    }

    public void setRadioStyle(boolean radioStyle) {
        this.radioStyle = radioStyle;
    }
}
