/*
 * Lets a form designer choose which parts of a postal address a compound address field contains,
 * and turns those choices into a nested form plus a grid layout. getConstraintsEditor builds the
 * six checkboxes, all ticked, and must run before setFieldDefinition or getFieldDefintion, which
 * read and write those boxes. setFieldDefinition ticks a box for each known field name in the
 * definition's nested form. getFieldDefintion works the other way: it emits one string field and
 * one layout cell per ticked box, with the street lines on full-width rows above the city, state,
 * postal code and country cells.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.AddressFieldDefinition;
import com.valdevel.flexedit.shared.CompoundField;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class AddressFieldDefinitionEditor extends FieldDefinitionEditor
{
    /**
     * These six boxes are created anew by each getConstraintsEditor call and are null until then,
     * so the other methods depend on that call having happened.
     */
    private CheckBox includeAddressLine1;
    private CheckBox includeAddressLine2;
    private CheckBox includeCity;
    private CheckBox includeState;
    private CheckBox includePostalCode;
    private CheckBox includeCountry;

    public AddressFieldDefinitionEditor(FormDesignerEnvironment environment)
    {
        super(environment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition)
    {
        super.setFieldDefinition(fieldDefinition);
        // Every box is cleared first, so a part missing from the stored nested form stays unticked
        // instead of keeping the all-ticked default.
        includeAddressLine1.setValue(false);
        includeAddressLine2.setValue(false);
        includeCity.setValue(false);
        includeState.setValue(false);
        includePostalCode.setValue(false);
        includeCountry.setValue(false);
        // The definition must be an AddressFieldDefinition or the cast fails. Field names other
        // than the six known ones are ignored.
        List<FieldDefinition> fields = ((AddressFieldDefinition) fieldDefinition).getFormDefinition().getFields();
        for (FieldDefinition field : fields)
        {
            if (field.getName().equals("addressLine1"))
                includeAddressLine1.setValue(true);
            else if (field.getName().equals("addressLine2"))
                includeAddressLine2.setValue(true);
            else if (field.getName().equals("city"))
                includeCity.setValue(true);
            else if (field.getName().equals("state"))
                includeState.setValue(true);
            else if (field.getName().equals("postalCode"))
                includePostalCode.setValue(true);
            else if (field.getName().equals("country"))
                includeCountry.setValue(true);
        }
    }

    @Override
    public FieldDefinition getFieldDefintion()
    {
        // A fresh definition is built on each call. The base editor's updateFieldDefinition is
        // applied first, and the nested form and layout are attached at the end.
        FieldDefinition fieldDefinition = new AddressFieldDefinition();
        updateFieldDefinition(fieldDefinition);
        FormDefinition formDefinition = new FormDefinition();
        formDefinition.setName(getName());
        List<CompoundField> compoundFields = new ArrayList<CompoundField>();
        List<FieldDefinition> fields = new ArrayList<FieldDefinition>();
        // row only advances for the street lines, so the city/state row sits directly below
        // however many street lines exist.
        int row = 0;
        // Only the four parts that share grid rows are counted. The street lines are left out
        // because each always takes a whole row.
        int fieldCount = (includeCity.getValue() ? 1 : 0) + (includeCountry.getValue() ? 1 : 0) + (includePostalCode.getValue() ? 1 : 0) + (includeState.getValue() ? 1 : 0);
        // colspan lets each street line stretch across the grid below it. With no parts it is 1,
        // with two or four parts it is 2 (four are laid out two per row), and with one or three
        // parts it is that count. For example, city, state and country give fieldCount 3 and
        // colspan 3.
        int colspan = fieldCount == 0 ? 1 : fieldCount % 2 == 0 ? 2 : fieldCount;
        if (includeAddressLine1.getValue())
        {
            StringFieldDefinition addressLine1 = new StringFieldDefinition();
            addressLine1.setId("address");
            addressLine1.setName("addressLine1");
            // The autofill values are HTML autocomplete tokens, so browsers can prefill the
            // inputs.
            addressLine1.setAutofill("street-address address-line1");
            addressLine1.setRequired(isRequired());
            fields.add(addressLine1);
            compoundFields.add(new CompoundField(row++, 0, "addressLine1", "addressLine1", colspan, "100%"));
        }
        if (includeAddressLine2.getValue())
        {
            StringFieldDefinition addressLine2 = new StringFieldDefinition();
            addressLine2.setName("addressLine2");
            addressLine2.setAutofill("street-address address-line2");
            fields.add(addressLine2);
            compoundFields.add(new CompoundField(row++, 0, "addressLine2", "addressLine2", colspan, "100%"));
        }
        // Four parts go two per row at 50% each. Otherwise the parts share one row evenly, so
        // three parts each get 100/3 percent. With zero parts no cell is added, so the width is
        // never used.
        String width = fieldCount == 4 ? "50%" : 100.0 / fieldCount + "%";
        int col = 0;
        if (includeCity.getValue())
        {
            StringFieldDefinition city = new StringFieldDefinition();
            city.setId("city");
            city.setName("city");
            city.setAutofill("address-level2");
            city.setRequired(isRequired());
            fields.add(city);
            compoundFields.add(new CompoundField(row, col++, "city", "city", 1, width));
        }
        if (includeState.getValue())
        {
            StringFieldDefinition state = new StringFieldDefinition();
            state.setId("state");
            state.setName("state");
            state.setAutofill("address-level1");
            state.setRequired(isRequired());
            fields.add(state);
            compoundFields.add(new CompoundField(row, col++, "state", "state", 1, width));
        }
        // With four parts, postal code and country wrap to the next row starting at column 0. For
        // example, after two street lines, city and state sit on row 2 and the other two on row 3.
        if (fieldCount == 4)
        {
            row++;
            col = 0;
        }
        if (includePostalCode.getValue())
        {
            StringFieldDefinition postalCode = new StringFieldDefinition();
            postalCode.setId("postal");
            postalCode.setName("postalCode");
            postalCode.setAutofill("postal-code");
            postalCode.setRequired(isRequired());
            fields.add(postalCode);
            compoundFields.add(new CompoundField(row, col++, "postalCode", "postalCode", 1, width));
        }
        if (includeCountry.getValue())
        {
            StringFieldDefinition country = new StringFieldDefinition();
            country.setId("country");
            country.setName("country");
            country.setAutofill("country-name");
            country.setRequired(isRequired());
            fields.add(country);
            compoundFields.add(new CompoundField(row, col++, "country", "country", 1, width));
        }
        // The nested form holds the inputs and the CompoundField list holds their grid positions.
        // Both are attached to the result.
        formDefinition.setFields(fields);
        ((AddressFieldDefinition) fieldDefinition).setFormDefinition(formDefinition);
        ((AddressFieldDefinition) fieldDefinition).setFields(compoundFields);
        return fieldDefinition;
    }

    @Override
    public Widget getConstraintsEditor()
    {
        FlexTable table = new FlexTable();
        FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
        table.setWidth("100%");
        table.setCellPadding(0);
        table.setCellSpacing(2);

        // The rows are a prompt, then one checkbox per address part in display order.
        int rowCounter = 0;
        table.setHTML(rowCounter, 0, LocalizedMessages.INSTANCE.includes());
        formatter.setStyleName(rowCounter, 0, "fsfe-Prompt");
        rowCounter++;
        includeAddressLine1 = new CheckBox(LocalizedMessages.INSTANCE.addressLine1());
        table.setWidget(rowCounter++, 0, includeAddressLine1);
        includeAddressLine2 = new CheckBox(LocalizedMessages.INSTANCE.addressLine2());
        table.setWidget(rowCounter++, 0, includeAddressLine2);
        includeCity = new CheckBox(LocalizedMessages.INSTANCE.city());
        table.setWidget(rowCounter++, 0, includeCity);
        includeState = new CheckBox(LocalizedMessages.INSTANCE.state());
        table.setWidget(rowCounter++, 0, includeState);
        includePostalCode = new CheckBox(LocalizedMessages.INSTANCE.postalCode());
        table.setWidget(rowCounter++, 0, includePostalCode);
        includeCountry = new CheckBox(LocalizedMessages.INSTANCE.country());
        table.setWidget(rowCounter++, 0, includeCountry);
        // Every part starts ticked, so a new address field includes the full address.
        // setFieldDefinition later replaces these defaults with the stored choices.
        includeAddressLine1.setValue(true);
        includeAddressLine2.setValue(true);
        includeCity.setValue(true);
        includeState.setValue(true);
        includePostalCode.setValue(true);
        includeCountry.setValue(true);
        return table;
    }
}
