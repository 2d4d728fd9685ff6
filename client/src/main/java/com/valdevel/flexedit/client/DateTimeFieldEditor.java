/*
 * Date-time input backed by a TextBox rendered as datetime-local. Displayed text uses a 24-hour
 * minute-precision format and parsing falls back to a 12-hour form. The string exchanged through
 * getValueAsString and setValueFromString uses a separate ISO format with seconds, milliseconds
 * and zone, so displayed and stored strings differ. createEditor must run before the value
 * methods.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.logging.Logger;

public class DateTimeFieldEditor extends FieldEditor<Date> {
    private static final Logger logger = Logger.getLogger(DateTimeFieldDefinitionEditor.class.getName());
    /**
     * Matches the datetime-local value shape, which has no seconds.
     */
    private static final DateTimeFormat time24Format = DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm");
    /**
     * Fallback used only when the 24-hour parse fails.
     */
    private static final DateTimeFormat time12Format = DateTimeFormat.getFormat("yyyy-MM-dd'T'h:mm a");
    /**
     * Full ISO form used only for the string value, not for display.
     */
    private static final DateTimeFormat isoFormat = DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

    protected TextBox dateTimeEditor;

    public static String toText(Date value) {
        if (value == null) {
            return null;
        }

        return time24Format.format(value);
    }

    public static Date toDateTime(String dateIimeString) {
        if (dateIimeString == null || dateIimeString.isEmpty()) {
            return null;
        }
        try {
            // Tries 24-hour first, then 12-hour on IllegalArgumentException; if both fail the
            // result is null.
            return time24Format.parse(dateIimeString);
        } catch (IllegalArgumentException e) {
            try {
                return time12Format.parse(dateIimeString);
            } catch (IllegalArgumentException iae) {
                return null;
            }
        }
    }

    public DateTimeFieldEditor(FieldDefinition fieldDefinition, FormEnvironment formEnvironment) {
        super(fieldDefinition, formEnvironment);
    }

    @Override
    public boolean isTemplateEditorSupported() {
        return true;
    }

    @Override
    public boolean isJavaScriptEditorSupported() {
        return true;
    }

    @Override
    public boolean isNullSupported() {
        return false;
    }

    @Override
    public Date getValue() {
        return toDateTime(dateTimeEditor.getText());
    }

    @Override
    public void setValue(Date value) {
        dateTimeEditor.setText(toText(value));
    }

    @Override
    public String getValueAsString() {
        Date value = getValue();
        // Seconds and milliseconds always print as zero here, because the displayed text holds
        // only hours and minutes.
        return value == null ? null : isoFormat.format(value);
    }

    @Override
    public void setValueFromString(String value) {
        // Null or empty clears the box, mirroring a null value.
        if (value == null || value.isEmpty()) {
            dateTimeEditor.setValue(null);
            return;
        }
        try {
            // Input not in ISO form is swallowed and leaves the current text unchanged, unlike
            // DateFieldEditor, which clears it.
            setValue(isoFormat.parse(value));
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public Widget createEditor() {
        dateTimeEditor = new TextBox();
        dateTimeEditor.setStyleName("fs-DialogInput");
        dateTimeEditor.setWidth("100%");
        dateTimeEditor.setHeight("30px");
        dateTimeEditor.addFocusHandler(this);
        dateTimeEditor.addBlurHandler(this);
        dateTimeEditor.addValueChangeHandler(event -> onChange());

        applyAttributes(dateTimeEditor);
        return dateTimeEditor;
    }

    @Override
    public boolean validate() {
        return super.isValid(dateTimeEditor.getElement());
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        super.applyAttributes(editor);
        // datetime-local gives a native picker whose value matches the 24-hour format parsed
        // first.
        editor.getElement().setAttribute("type", "datetime-local");
    }

}
