/*
 * Shows a numeric scale as a table: the top row holds each integer from the lower to the upper
 * bound, and the second row holds one radio button per integer plus optional end labels. The
 * radioButtons list keeps the buttons in bound order, so a button's index plus the lower bound is
 * its value, and subtracting the lower bound selects a button. createEditor fills that list and
 * must run before any getter, setter or validate call. All buttons share the field name and form
 * one radio group.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.LocalizedMessages;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ScaleFieldDefinition;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class MaterialDesignScaleFieldEditor extends FieldEditor<Integer> {


    /**
     * Index 0 holds the lower bound's button; createEditor rebuilds the list from empty on each
     * call.
     */
    protected List<MaterialRadioButton> radioButtons;


    public MaterialDesignScaleFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }



    @Override
    public boolean isTemplateEditorSupported() {
        return false;
    }

    @Override
    public boolean isJavaScriptEditorSupported() {
        return false;
    }

    @Override
    public boolean isNullSupported() {
        return false;
    }


    @Override
    public Integer getValue() {
        int lowerBound = ((ScaleFieldDefinition) getFieldDefinition()).getLowerBound();
        for (int i=0; i<radioButtons.size(); i++) {
            if (radioButtons.get(i).getValue()) {
                return i + lowerBound;
            }
        }
        return null;
    }

    @Override
    public void setValue(Integer value) {
        // A null value leaves the selection unchanged. A value outside the bounds gives an index
        // outside the list, which ArrayList rejects with IndexOutOfBoundsException.
        if (value != null) {
            int lowerBound = ((ScaleFieldDefinition) getFieldDefinition()).getLowerBound();
            radioButtons.get(value - lowerBound).setValue(true);
        }
    }

    @Override
    public String getValueAsString() {
        return getValue() == null ? null : String.valueOf(getValue());
    }

    @Override
    public void setValueFromString(String value) {
        // A null string clears every button, and an empty string keeps the current selection. Any
        // other text must parse as an integer, or Integer.valueOf throws NumberFormatException.
        if (value == null) {
            for (MaterialRadioButton radioButton : radioButtons) {
                radioButton.setValue(null);
            }
        } else if (!value.isEmpty()) {
            setValue(Integer.valueOf(value));
        }
    }

    @Override
    public Widget createEditor() {
        radioButtons = new ArrayList<MaterialRadioButton>();
        FlexTable layout = new FlexTable();
        layout.setStyleName("fsfe-ScaleEditor");
        layout.setWidth("100%");
        layout.setCellPadding(0);
        ScaleFieldDefinition scaleFieldDefinition = (ScaleFieldDefinition) getFieldDefinition();
        // A lower label takes column 0 and shifts every scale step one column to the right.
        int column = 0;
        if (scaleFieldDefinition.getLowerLabel() != null && !scaleFieldDefinition.getLowerLabel().isEmpty()) {
            layout.setHTML(1, column, SimpleHtmlSanitizer.sanitizeHtml(scaleFieldDefinition.getLowerLabel()));
            layout.getFlexCellFormatter().setStyleName(1, column, "fsfe-ScaleLabel");
            layout.getFlexCellFormatter().setWidth(1, column++, "20%");
        }
        // Both bounds are inclusive, so 1 to 5 gives five buttons; an upper bound below the lower
        // bound gives none.
        for (int i = scaleFieldDefinition.getLowerBound(); i <= scaleFieldDefinition.getUpperBound(); i++) {
            MaterialRadioButton radioButton = new MaterialRadioButton(scaleFieldDefinition.getName());
            radioButton.addValueChangeHandler(e -> onChange());
            radioButtons.add(radioButton);
            layout.setHTML(0, column, String.valueOf(i));
            layout.getFlexCellFormatter().setStyleName(0, column, "fsfe-ScaleLabel");
            layout.getFlexCellFormatter().setHorizontalAlignment(0, column, HasHorizontalAlignment.ALIGN_CENTER);
            layout.setWidget(1, column, radioButton);
            layout.getFlexCellFormatter().setHorizontalAlignment(1, column++, HasHorizontalAlignment.ALIGN_CENTER);
        }
        if (scaleFieldDefinition.getUpperLabel() != null && !scaleFieldDefinition.getUpperLabel().isEmpty()) {
            layout.setHTML(1, column, SimpleHtmlSanitizer.sanitizeHtml(scaleFieldDefinition.getUpperLabel()));
            layout.getFlexCellFormatter().setStyleName(1, column, "fsfe-ScaleLabel");
            layout.getFlexCellFormatter().setWidth(1, column, "20%");
            layout.getFlexCellFormatter().setHorizontalAlignment(1, column, HasHorizontalAlignment.ALIGN_RIGHT);
        }
        return layout;
    }
    
    @Override
    public boolean validate() {
        // Only a required field can fail; it needs at least one checked button, and the error
        // message is set or cleared to match the result.
        if (fieldDefinition.isRequired()) {
            boolean valid = false;
            for (MaterialRadioButton radioButton : radioButtons) {
                if (radioButton.getValue()) {
                    valid = true;
                }
            }
            if (!valid) {
                setErrorMessage(LocalizedMessages.INSTANCE.valueMissing());
            } else {
                setErrorMessage(null);
            }
            return valid;
            
        } else {
            return true;
        }
    }
    
    @Override
    protected void applyAttributes(UIObject editor) {
    }
}
