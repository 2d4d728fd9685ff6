/*
 * Designer-side editor for boolean fields, which have nothing beyond the common settings.
 * getFieldDefintion only applies the base editor's settings to a new BooleanFieldDefinition, and
 * the constraints area is an empty full-width table.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.BooleanFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

public class BooleanFieldDefinitionEditor extends FieldDefinitionEditor
{
    public BooleanFieldDefinitionEditor(FormDesignerEnvironment environment)
    {
        super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition)
    {
        super.setFieldDefinition(fieldDefinition);
    }

    @Override
    public FieldDefinition getFieldDefintion()
    {
        // A new definition is built on each call, so no earlier instance is changed.
        FieldDefinition fieldDefinition = new BooleanFieldDefinition();
        updateFieldDefinition(fieldDefinition);
        return fieldDefinition;
    }

    @Override
    public Widget getConstraintsEditor()
    {
        FlexTable table = new FlexTable();
        table.setWidth("100%");
        table.setCellPadding(3);
        return table;
    }
}
