/*
 * Designer-side editor for checkbox-list fields. Two single-line template editors hold the
 * comma-separated choice labels and the matching submitted values, and a checkbox turns on an
 * extra free-text "other" option. getConstraintsEditor creates these three controls, so it must
 * run before setFieldDefinition or getFieldDefintion, which copy the definition's settings into
 * them and back out. createFieldDefinition chooses which definition class is produced.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.CheckboxesFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

public class CheckboxesFieldDefinitionEditor extends FieldDefinitionEditor
{
    protected TemplateEditor choicesEditor;

    protected TemplateEditor valuesEditor;

    protected CheckBox otherBox;

    public CheckboxesFieldDefinitionEditor(FormDesignerEnvironment environment)
    {
        super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition)
    {
        super.setFieldDefinition(fieldDefinition);
        // Other definition types only get the common settings. The choice, value and other
        // controls keep whatever they held.
        if (fieldDefinition instanceof CheckboxesFieldDefinition)
        {
            choicesEditor.setTemplate(((CheckboxesFieldDefinition) fieldDefinition).getChoices());
            valuesEditor.setTemplate(((CheckboxesFieldDefinition) fieldDefinition).getValues());
            otherBox.setValue(((CheckboxesFieldDefinition) fieldDefinition).isOther());
        }
    }

    @Override
    public FieldDefinition getFieldDefintion()
    {
        // Going through createFieldDefinition lets a subclass return its own definition type while
        // reusing the rest of this method.
        CheckboxesFieldDefinition checkboxesFieldDefinition = createFieldDefinition();

        updateFieldDefinition(checkboxesFieldDefinition);
        checkboxesFieldDefinition.setChoices(choicesEditor.getTemplate());
        checkboxesFieldDefinition.setValues(valuesEditor.getTemplate());
        checkboxesFieldDefinition.setOther(otherBox.getValue());
        return checkboxesFieldDefinition;
    }

    @Override
    public Widget getConstraintsEditor()
    {
        // These controls are created here rather than in the constructor, so each call replaces
        // the editors that the set and get methods use. The casts to Widget below expect the
        // environment to return widget implementations.
        valuesEditor = environment.createSingleLineTemplateEditor();
        valuesEditor.setPlaceholder(LocalizedMessages.INSTANCE.valuesHint());
        choicesEditor = environment.createSingleLineTemplateEditor();
        choicesEditor.setPlaceholder(LocalizedMessages.INSTANCE.choicesHint());
        FlexTable table = new FlexTable();
        FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
        table.setWidth("100%");
        table.setCellSpacing(2);
        table.setCellPadding(0);

        int rowCounter = 0;

        table.setHTML(rowCounter, 0, LocalizedMessages.INSTANCE.choices());
        formatter.setStyleName(rowCounter, 0, "fsfe-Prompt");
        rowCounter++;
        table.setWidget(rowCounter, 0, (Widget) choicesEditor);
        rowCounter++;

        table.setHTML(rowCounter, 0, LocalizedMessages.INSTANCE.values());
        formatter.setStyleName(rowCounter, 0, "fsfe-Prompt");
        rowCounter++;
        table.setWidget(rowCounter, 0, (Widget) valuesEditor);
        rowCounter++;

        otherBox = new CheckBox(LocalizedMessages.INSTANCE.enableOther());
        otherBox.setStyleName("fs-DialogCheckBox");
        table.setWidget(rowCounter, 0, otherBox);

        return table;
    }

    /**
     * Returns a plain CheckboxesFieldDefinition. This is the single place where
     * getFieldDefintion's result type is chosen.
     */
    protected CheckboxesFieldDefinition createFieldDefinition()
    {
        return new CheckboxesFieldDefinition();
    }
}
