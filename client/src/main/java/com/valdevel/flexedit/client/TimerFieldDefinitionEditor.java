/*
 * Designer panel for timer fields: it edits the rounding unit, the rounding direction, and the
 * autostart and editable flags. getConstraintsEditor creates every widget this class reads, so it
 * must run before setFieldDefinition or getFieldDefintion. Each list box option stores an enum
 * constant name as its value. setFieldDefinition selects an option by matching that name, and
 * getFieldDefintion maps the selected name back with valueOf.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.TimerFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;

public class TimerFieldDefinitionEditor extends FieldDefinitionEditor {
    private ListBox roundByBox;
    private ListBox roundBox;
    private CheckBox editable;
    private CheckBox autostart;

    public TimerFieldDefinitionEditor(FormDesignerEnvironment environment) {
        super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition) {
        super.setFieldDefinition(fieldDefinition);
        // Other definition types keep only the inherited settings. The timer widgets are left as
        // they were.
        if (!(fieldDefinition instanceof TimerFieldDefinition))
            return;
        TimerFieldDefinition timerFieldDefinition = (TimerFieldDefinition) fieldDefinition;
        autostart.setValue(timerFieldDefinition.isAutostart());
        editable.setValue(timerFieldDefinition.isEditable());
        // Selects the option whose value equals the stored enum name. If no option matches, the
        // current selection stays.
        for (int i = 0; i < roundByBox.getItemCount(); i++) {
            if (roundByBox.getValue(i).equals(timerFieldDefinition.getRoundBy().name())) {
                roundByBox.setSelectedIndex(i);
                break;
            }
        }
        for (int i = 0; i < roundBox.getItemCount(); i++) {
            if (roundBox.getValue(i).equals(timerFieldDefinition.getRound().name())) {
                roundBox.setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    public FieldDefinition getFieldDefintion() {
        TimerFieldDefinition fieldDefinition = new TimerFieldDefinition();
        updateFieldDefinition(fieldDefinition);
        fieldDefinition.setAutostart(autostart.getValue());
        fieldDefinition.setEditable(editable.getValue());
        // valueOf needs the selected value to be an exact constant name. That holds because the
        // options come straight from values() in getConstraintsEditor.
        fieldDefinition.setRound(TimerFieldDefinition.Round.valueOf(roundBox.getSelectedValue()));
        fieldDefinition.setRoundBy(TimerFieldDefinition.RoundBy.valueOf(roundByBox.getSelectedValue()));
        return fieldDefinition;
    }

	@Override
	public Widget getConstraintsEditor() {
        FlexTable layout = new FlexTable();
        FlexTable.FlexCellFormatter formatter = layout.getFlexCellFormatter();
        layout.setWidth("100%");
        layout.setCellPadding(0);
        layout.setCellSpacing(2);
        int rowIndex = 0;
        // Builds four rows. Row 0 holds the two rounding prompts and row 1 their list boxes. Row 2
        // holds the autostart and editable prompts and row 3 their checkboxes. The post-increment
        // in each column-1 call moves to the next row.
        layout.setHTML(rowIndex, 0, LocalizedMessages.INSTANCE.timerRoundByPrompt());
        formatter.setStyleName(rowIndex, 0, "fsfe-Prompt");
        layout.setHTML(rowIndex, 1, LocalizedMessages.INSTANCE.timerRoundPrompt());
        formatter.setStyleName(rowIndex++, 1, "fsfe-Prompt");
        roundByBox = new ListBox();
        roundByBox.setWidth("100%");
        roundByBox.setStyleName("fs-DialogListBox");
        for (TimerFieldDefinition.RoundBy roundBy : TimerFieldDefinition.RoundBy.values()) {
            // Option labels are looked up by the lowercased constant name, while the option value
            // keeps the exact name for valueOf.
            roundByBox.addItem(LookupMessages.INSTANCE.getString(roundBy.name().toLowerCase()),
                    roundBy.name());
        }
        layout.setWidget(rowIndex, 0, roundByBox);
        roundBox = new ListBox();
        roundBox.setWidth("100%");
        roundBox.setStyleName("fs-DialogListBox");
        for (TimerFieldDefinition.Round round : TimerFieldDefinition.Round.values()) {
            roundBox.addItem(LookupMessages.INSTANCE.getString(round.name().toLowerCase()),
                    round.name());
        }
        layout.setWidget(rowIndex++, 1, roundBox);
        layout.setHTML(rowIndex, 0, LocalizedMessages.INSTANCE.timerAutostartPrompt());
        formatter.setStyleName(rowIndex, 0, "fsfe-Prompt");
        // Both checkboxes are created here but only placed in row 3, below both prompts.
        autostart = new CheckBox(LocalizedMessages.INSTANCE.timerAutostart());
        layout.setHTML(rowIndex, 1, LocalizedMessages.INSTANCE.timerEditablePrompt());
        formatter.setStyleName(rowIndex++, 1, "fsfe-Prompt");
        editable = new CheckBox(LocalizedMessages.INSTANCE.timerEditable());
        layout.setWidget(rowIndex, 0, autostart);
        layout.setWidget(rowIndex++, 1, editable);
        return layout;
	}
}
