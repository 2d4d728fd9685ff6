/*
 * Form-side editor that shows one checkbox per configured choice, plus an optional select-all box
 * and an optional "other" checkbox with its own text input, and stores the selection as a
 * comma-separated string. createEditor builds the controls from the definition's choice and value
 * lists and must run before any value method. The string holds one entry per choice in order: the
 * choice's value when ticked, empty when not. A trailing entry holds the other text when that
 * option is on and ticked. setValue reads the entries back by position and also accepts a JSON
 * array of option objects.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.CheckboxesFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HasName;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class CheckboxesFieldEditor extends FieldEditor<String>
{
    class CheckboxChangeEvent extends ChangeEvent
    {
    };

    /**
     * There is one entry per choice, in display order, and an entry of the value string is matched
     * to its box by position, not name. Each entry must also implement HasName, because getValue
     * casts to it.
     */
    protected List<HasValue<Boolean>> checkBoxes;
    /**
     * This is null when the definition has the other option off. getValue checks isOther first,
     * and the other uses check for null.
     */
    protected HasValue<Boolean> otherBox;
    /**
     * Kept outside checkBoxes, so it never adds an entry to the value.
     */
    protected HasValue<Boolean> selectAllBox;
    protected TextBox otherEditor;

    public CheckboxesFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment)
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
        return false;
    }

    @Override
    public String getValue()
    {
        List<String> values = new ArrayList<>();
        for (HasValue<Boolean> checkBox : checkBoxes)
        {
            // Unticked boxes still add an empty entry so that positions line up. For example,
            // choices Red, Green and Blue with no values, and Red and Blue ticked, give the
            // entries Red, empty, Blue.
            if (checkBox.getValue())
                values.add(((HasName) checkBox).getName());
            else
                values.add("");
        }
        // The other text is added only when that box is ticked. An unticked other therefore leaves
        // exactly one entry per choice, which setValue reads as other being off.
        if (((CheckboxesFieldDefinition) getFieldDefinition()).isOther() && otherBox.getValue())
            values.add(otherEditor.getText());
        return SharedUtils.toCSV(values);
    }

    @Override
    public void setValue(String value)
    {
        // A string wrapped in square brackets is read as a JSON array of objects. Each object has
        // a boolean under the OPTION key and, for the other option, a string under "value".
        // Anything else is parsed as CSV. A null value reaches here only through setValue, because
        // setValueFromString handles null itself.
        if (value.startsWith("[") && value.endsWith("]"))
        {
            JSONArray jsonArray = JSONParser.parseStrict(value).isArray();
            if (jsonArray != null)
            {
                for (int i = 0; i < jsonArray.size(); i++)
                {
                    JSONObject option = jsonArray.get(i).isObject();
                    boolean checked = option.get(OPTION).isBoolean().booleanValue();

                    // Objects past the last choice go to the other option. If there are several,
                    // the last one wins.
                    if (i < checkBoxes.size())
                    {
                        checkBoxes.get(i).setValue(checked);
                    }
                    else if (otherBox != null)
                    {
                        otherBox.setValue(checked);
                        otherEditor.setText(checked ? option.get("value").isString().stringValue() : "");
                    }
                }
            }
        }
        else
        {
            List<String> values = SharedUtils.fromCSV(value);
            for (int i = 0; i < values.size(); i++)
            {
                String selection = values.get(i);
                if (i < checkBoxes.size())
                {
                    // Any non-empty entry ticks its box whatever its text, so only position
                    // matters. The entries Red, empty, Blue tick the first and third boxes.
                    checkBoxes.get(i).setValue(!selection.isEmpty());
                }
                else if (otherBox != null)
                {
                    otherBox.setValue(!selection.isEmpty());
                    otherEditor.setText(selection);
                }
            }
            // Without a trailing entry the other option is unticked.
            if (otherBox != null && values.size() <= checkBoxes.size())
            {
                otherBox.setValue(false);
                otherEditor.setText("");
            }
        }
    }

    @Override
    public String getValueAsString()
    {
        // Same CSV form as getValue.
        return getValue();
    }

    @Override
    public void setValueFromString(String value)
    {
        // A null value is passed straight to every box and to the other input instead of being
        // parsed.
        if (value == null)
        {
            for (HasValue<Boolean> checkBox : checkBoxes)
            {
                checkBox.setValue(null);
            }
            if (otherBox != null)
            {
                otherBox.setValue(null);
                otherEditor.setValue(null);
            }
        }
        else
            setValue(value);
    }

    @Override
    public Widget createEditor()
    {
        final CheckboxesFieldDefinition checkboxesFieldDefinition = (CheckboxesFieldDefinition) getFieldDefinition();
        List<String> choices = SharedUtils.fromCSV(checkboxesFieldDefinition.getChoices());
        List<String> values = SharedUtils.fromCSV(checkboxesFieldDefinition.getValues());

        checkBoxes = new ArrayList<>();
        VerticalPanel layout = new VerticalPanel();
        layout.setSpacing(0);

        // Select-all appears only with at least two choices. It sits above the choices and gets
        // index -1.
        if (isSelectAllEnabled() && choices.size() > 1)
        {
            selectAllBox = createCheckbox("selectAll", LocalizedMessages.INSTANCE.selectAll(), -1);
            selectAllBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
            {
                @Override
                public void onValueChange(ValueChangeEvent<Boolean> event)
                {
                    // selectAll uses HasValue.setValue, which fires no events, so the handlers of
                    // the individual boxes stay silent and onChange runs once here.
                    selectAll(event.getValue());
                    onChange();
                }
            });
            layout.add((Widget) selectAllBox);
            layout.setCellHeight((Widget) selectAllBox, "30px");
        }

        for (int i = 0; i < choices.size(); i++)
        {
            String choice = choices.get(i);
            // When the values list is shorter than the choices, the choice label becomes the
            // submitted value. For example, choices A and B with the single value x give the names
            // x and B.
            String value = choice;
            if (values.size() > i)
                value = values.get(i);

            HasValue<Boolean> checkBox = createCheckbox(value, choice, i);

            checkBox.addValueChangeHandler(e -> onChange());
            checkBoxes.add(checkBox);

            layout.add((Widget) checkBox);
        }

        if (checkboxesFieldDefinition.isOther())
        {
            // It gets the index just past the last choice, matching the position of its trailing
            // entry in the value string.
            otherBox = createCheckbox("other", LocalizedMessages.INSTANCE.other(), choices.size());
            otherBox.addValueChangeHandler(e -> onChange());
            otherEditor = new TextBox();
            otherEditor.addValueChangeHandler(e -> onChange());
            HorizontalPanel otherLayout = new HorizontalPanel();
            otherLayout.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
            otherLayout.add((Widget) otherBox);
            otherLayout.add(createOtherTextBox(otherEditor));
            layout.add(otherLayout);
        }

        return layout;
    }

    @Override
    public boolean validate()
    {
        // Only a required field is checked. It is valid once any choice or the other box is
        // ticked, even if the other text is empty. The error text comes from getErrorMessage, so a
        // subclass can change it.
        if (fieldDefinition.isRequired())
        {
            boolean valid = false;
            if (otherBox != null && otherBox.getValue())
                valid = true;
            for (HasValue<Boolean> checkBox : checkBoxes)
            {
                if (checkBox.getValue())
                    valid = true;
            }
            if (!valid)
                setErrorMessage(getErrorMessage());
            else
                setErrorMessage(null);
            return valid;
        }
        return true;
    }

    protected String getErrorMessage()
    {
        return LocalizedMessages.INSTANCE.noOptionChecked();
    }

    @Override
    protected void applyAttributes(UIObject editor)
    {
        super.applyAttributes(editor);
    }

    protected HasValue<Boolean> createCheckbox(String name, String label, int index)
    {
        CheckBox checkBox = new CheckBox(label);
        checkBox.setStyleName("fs-DialogCheckBox");
        checkBox.setName(name);
        return checkBox;
    }

    protected Widget createOtherTextBox(TextBox otherEditor)
    {
        otherEditor.setStyleName("fs-DialogInput");
        return otherEditor;
    }

    protected boolean isSelectAllEnabled()
    {
        return true;
    }

    /**
     * Sets each choice box without firing events; the caller reports the change afterwards.
     */
    protected void selectAll(Boolean value)
    {
        for (HasValue<Boolean> checkBox : checkBoxes)
        {
            checkBox.setValue(value);
        }
    }
}
