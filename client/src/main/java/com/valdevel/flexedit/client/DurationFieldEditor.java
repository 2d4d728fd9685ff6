/*
 * Edits a duration as three number inputs in a two-row table and turns them into a single
 * colon-joined string and back. createEditor must run before any other method that touches the
 * boxes, because it creates all three and the getters, setters and validate read them directly. A
 * change in any box calls onChange. The string form is the same text as the value, so
 * getValueAsString and setValueFromString just call getValue and setValue.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.logging.Logger;

/**
 * Edits a duration in three number boxes. The value is the string "hours:minutes:seconds".
 */
public class DurationFieldEditor extends FieldEditor<String> {
    private static final Logger logger = Logger.getLogger(DurationFieldEditor.class.getName());

    /**
     * Each of these is null until createEditor has run.
     */
    protected TextBox hoursBox;
    protected TextBox minutesBox;
    protected TextBox secondsBox;

    public DurationFieldEditor(FieldDefinition fieldDefinition, FormEnvironment formEnvironment) {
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
    public String getValue() {
        // Empty boxes give "::", never null.
        return hoursBox.getText() + ":" + minutesBox.getText() + ":" + secondsBox.getText();
    }

    @Override
    public void setValue(String value) {
        if (value == null || value.isEmpty()) {
            hoursBox.setText(null);
            minutesBox.setText(null);
            secondsBox.setText(null);
            return;
        }
        // Empty tokens are kept, so "1:30:" fills 1, 30 and an empty box, and "::" empties all
        // three. "1:30:00" fills 1, 30 and 00.
        String[] tokens = value.split(":", -1);
        // Any other part count leaves the boxes as they were. For example, "1:30" splits into 2
        // tokens and "1:2:3:4" into 4, so both are ignored without an error.
        if (tokens.length == 3) {
            hoursBox.setText(tokens[0]);
            minutesBox.setText(tokens[1]);
            secondsBox.setText(tokens[2]);
        }
    }

    @Override
    public String getValueAsString() {
        // Empty boxes therefore give "::" here too, not null.
        return getValue();
    }

    @Override
    public void setValueFromString(String value) {
        // Passing "1:30:00" fills the boxes with 1, 30 and 00, and getValueAsString then returns
        // "1:30:00" again.
        setValue(value);
    }

    @Override
    public Widget createEditor() {
        FlexTable layout = new FlexTable();
        layout.setCellPadding(0);
        layout.setCellSpacing(0);
        FlexTable.FlexCellFormatter formatter = layout.getFlexCellFormatter();
        // Min and max only reach the browser as attributes. Validate does not check ranges.
        hoursBox = createNumberBox(0, 72);
        hoursBox.addValueChangeHandler(event -> onChange());
        minutesBox = createNumberBox(0, 59);
        minutesBox.addValueChangeHandler(event -> onChange());
        secondsBox = createNumberBox(0, 59);
        secondsBox.addValueChangeHandler(event -> onChange());

        layout.setHTML(0, 0, LocalizedMessages.INSTANCE.hours());
        formatter.setStyleName(0, 0, "fsfe-DurationLabel");
        // Each label spans two columns, so it sits over one box and the separator after it. Row 1
        // has five cells.
        formatter.setColSpan(0, 0, 2);

        layout.setHTML(0, 1, LocalizedMessages.INSTANCE.minutes());
        formatter.setColSpan(0, 1, 2);
        formatter.setStyleName(0, 1, "fsfe-DurationLabel");

        layout.setHTML(0, 2, LocalizedMessages.INSTANCE.seconds());
        formatter.setColSpan(0, 2, 2);
        formatter.setStyleName(0, 2, "fsfe-DurationLabel");

        // The labels span two columns each, so hours covers cells 0 and 1, minutes covers 2 and 3,
        // and seconds covers 4 and 5. Each box sits under its own label.
        layout.setWidget(1, 0, hoursBox);

        layout.setHTML(1, 1, ":");
        formatter.setStyleName(1, 1, "fsfe-DurationSeparator");


        layout.setWidget(1, 2, minutesBox);

        layout.setHTML(1, 3, ":");
        formatter.setStyleName(1, 3, "fsfe-DurationSeparator");

        layout.setWidget(1, 4, secondsBox);

        return layout;
    }

    @Override
    public boolean validate() {
        // Only filled boxes are checked, not ranges.
        if (fieldDefinition.isRequired()) {
            // A box that holds only spaces counts as filled here.
            if (hoursBox.getText() == null ||
                hoursBox.getText().isEmpty() ||
                minutesBox.getText() == null ||
                minutesBox.getText().isEmpty() ||
                secondsBox.getText() == null ||
                secondsBox.getText().isEmpty()) {
                setErrorMessage(LocalizedMessages.INSTANCE.valueMissing());
                return false;
            }
        }
        // Clears any message left by an earlier failed check.
        setErrorMessage(null);
        return true;
    }

    /**
     * The element type is changed to number, so the browser shows a numeric input and applies min,
     * max and the step of 1 in its own checks. getText still returns whatever string the element
     * holds.
     */
    protected TextBox createNumberBox(int min, int max) {
        TextBox numberBox = new TextBox();
        numberBox.setWidth("5em");
        numberBox.getElement().setAttribute("min", String.valueOf(min));
        numberBox.getElement().setAttribute("max", String.valueOf(max));
        numberBox.getElement().setAttribute("step", "1");
        numberBox.getElement().setAttribute("type", "number");
        numberBox.setStyleName("fs-DialogInput");

        return numberBox;
    }

}
