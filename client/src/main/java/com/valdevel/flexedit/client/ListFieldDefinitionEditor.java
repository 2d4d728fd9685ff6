/*
 * Edits the choices and values of a selection list field in the form designer, each through a
 * single-line template editor. getConstraintsEditor creates both editors and stacks them under
 * their prompts. setFieldDefinition then loads them from a ListFieldDefinition, and
 * getFieldDefintion builds a new ListFieldDefinition from the inherited settings plus the two
 * templates. Both editors are null until getConstraintsEditor has run.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

public class ListFieldDefinitionEditor extends FieldDefinitionEditor {

    protected TemplateEditor choicesEditor;
    protected TemplateEditor valuesEditor;
   
    public ListFieldDefinitionEditor(FormDesignerEnvironment environment) {
        super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition) {
        super.setFieldDefinition(fieldDefinition);
        // A definition of another type receives only the inherited settings; the two editors keep
        // whatever text they already held.
        if (fieldDefinition instanceof ListFieldDefinition) {
            choicesEditor.setTemplate(((ListFieldDefinition) fieldDefinition).getChoices());
            valuesEditor.setTemplate(((ListFieldDefinition) fieldDefinition).getValues());
        }
    }

    @Override
    public FieldDefinition getFieldDefintion() {
        // A fresh object per call: inherited settings via updateFieldDefinition, then both
        // templates copied from the editors.
        ListFieldDefinition listFieldDefinition = new ListFieldDefinition();
        
        updateFieldDefinition(listFieldDefinition);
        listFieldDefinition.setChoices(choicesEditor.getTemplate());
        listFieldDefinition.setValues(valuesEditor.getTemplate());

        return listFieldDefinition;
    }
    
    @Override
    public Widget getConstraintsEditor() {
        // The values editor is created before the choices editor, but the table shows choices
        // first. Rows 0 and 1 hold the choices prompt and editor, and rows 2 and 3 the values
        // prompt and editor, all in column 0.
        valuesEditor = environment.createSingleLineTemplateEditor();
        valuesEditor.setPlaceholder(LocalizedMessages.INSTANCE.valuesHint());
        
        choicesEditor = environment.createSingleLineTemplateEditor();
        choicesEditor.setPlaceholder(LocalizedMessages.INSTANCE.choicesHint());
        
        FlexTable table = new FlexTable();
        FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();

        table.setWidth("100%");
        table.setCellSpacing(2);
        table.setCellPadding(0);
        int row = 0;

        table.setHTML(row, 0, LocalizedMessages.INSTANCE.choices());
        formatter.setStyleName(row++, 0, "fsfe-Prompt");
        
        table.setWidget(row++, 0, (Widget) choicesEditor);
        
        table.setHTML(row, 0, LocalizedMessages.INSTANCE.values());
        formatter.setStyleName(row++, 0, "fsfe-Prompt");
        
        table.setWidget(row++, 0, (Widget) valuesEditor);
        return table;
    }

}
