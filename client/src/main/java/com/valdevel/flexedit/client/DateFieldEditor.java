/*
 * Date input that keeps its value as text in a TextBox rendered as an HTML date input, converting
 * to and from Date through one shared yyyy-MM-dd format. The displayed text and the string form
 * from getValueAsString use the same format. createEditor creates the TextBox, so it must run
 * before any getter or setter.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public class DateFieldEditor extends FieldEditor<Date> {

    protected TextBox dateEditor;
    /**
     * Shared by all instances and public; yyyy-MM-dd is the value format an HTML date input
     * reports.
     */
    public static DateTimeFormat dateFormat = DateTimeFormat.getFormat("yyyy-MM-dd");

    public static String date2String(Date value) {
        if (value == null) {
            return null;
        }
        return dateFormat.format(value);
    }

    /**
     * Null, empty or unparsable text yields null.
     */
    public static Date string2Date(String dateString) {
        if (dateString == null || dateString.isEmpty()) {
            return null;
        }
        try {
            // GWT's DateTimeFormat.parse signals bad input with IllegalArgumentException, which is
            // mapped to null here.
            return dateFormat.parse(dateString);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public DateFieldEditor(FieldDefinition fieldDefinition, FormEnvironment formEnvironment) {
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
        // Empty or unparsable text reads as null rather than failing.
        return string2Date(dateEditor.getText());
    }

    @Override
    public void setValue(Date value) {
        dateEditor.setText(date2String(value));
    }

    @Override
    public String getValueAsString() {
        // Round-trips through Date, so text the format cannot parse comes back as null.
        return date2String(getValue());
    }

    @Override
    public void setValueFromString(String value) {
        // Null clears the box directly; a non-null unparsable string also ends up clearing it,
        // because string2Date gives null and date2String(null) sets null text.
        if (value == null) {
            dateEditor.setValue(null);
        } else {
            setValue(string2Date(value));
        }
    }

    @Override
    public Widget createEditor() {
        dateEditor = new TextBox();
        dateEditor.setStyleName("fs-DialogInput");
        dateEditor.setWidth("100%");
        dateEditor.setHeight("30px");
        dateEditor.addFocusHandler(this);
        dateEditor.addBlurHandler(this);
        dateEditor.addValueChangeHandler(event -> onChange());

        applyAttributes(dateEditor);
        return dateEditor;
    }

    @Override
    public boolean validate() {
        // Validity is decided by the base class from the DOM element, not by trying to parse the
        // text.
        return super.isValid(dateEditor.getElement());
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        super.applyAttributes(editor);
        // The date type makes the browser show a native date picker whose value is the yyyy-MM-dd
        // text that getValue parses.
        editor.getElement().setAttribute("type", "date");
    }

}
