/*
 * Form-side editor that shows a boolean field as a single checkbox and reports changes, focus and
 * blur back through the base FieldEditor. createEditor builds the checkbox and must run before any
 * value is read or written, since getValue and setValue go straight to it.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

public class BooleanFieldEditor extends FieldEditor<Boolean>
{
    private CheckBox checkBox;

    public BooleanFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment)
    {
        super(fieldDefinition, environment);
    }

    @Override
    public boolean isTemplateEditorSupported()
    {
        return true;
    }

    @Override
    public boolean isJavaScriptEditorSupported()
    {
        return true;
    }

    @Override
    public boolean isNullSupported()
    {
        return true;
    }

    @Override
    public Boolean getValue()
    {
        return checkBox.getValue();
    }

    @Override
    public void setValue(Boolean value)
    {
        checkBox.setValue(value);
    }

    @Override
    public void setValueFromString(String value)
    {
        // Boolean.valueOf returns true only for "true" in any letter case. Every other string,
        // including null, clears the box.
        checkBox.setValue(Boolean.valueOf(value));
    }

    @Override
    public Widget createEditor()
    {
        checkBox = new CheckBox();
        checkBox.setStyleName("fs-DialogCheckBox");
        checkBox.addFocusHandler(this);
        checkBox.addBlurHandler(this);
        // Each toggle by the user calls onChange so the form sees the new value.
        checkBox.addValueChangeHandler(e -> onChange());
        applyAttributes(checkBox);
        return checkBox;
    }

    @Override
    protected void applyAttributes(UIObject editor)
    {
        super.applyAttributes(editor);
    }
}
