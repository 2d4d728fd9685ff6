/*
 * Holds the settings every field type shares as plain properties, while getType is left to each
 * subclass, and each subclass shown returns its TYPE constant. Setters store values as given, with
 * no checks. Required and editable start false, so a new field is optional until changed.
 */
package com.valdevel.flexedit.shared;

import java.io.Serializable;

/**
 * Settings common to every field; enabled is true until set, as disabled fields are not rendered.
 */
public abstract class FieldDefinition implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields does not by itself make older serialized objects
     * fail the version check.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String id;
    private String prompt;
    private String helpText;
    private String placeholder;
    private String condition;
    private boolean required;
    private boolean enabled = true;
    private boolean editable;

    public abstract String getType();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
