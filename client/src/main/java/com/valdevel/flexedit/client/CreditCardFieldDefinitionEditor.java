/*
 * Edits a credit card field definition through a single autofill checkbox. setFieldDefinition
 * reads the checkbox state back from the inner fields, and getFieldDefintion builds a new
 * definition holding a nested form of four string fields plus matching CompoundField layout
 * entries. The checkbox is created only in getConstraintsEditor, and the other two methods
 * dereference it, so that method must run before either of them.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.CompoundField;
import com.valdevel.flexedit.shared.CreditCardFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class CreditCardFieldDefinitionEditor extends FieldDefinitionEditor {
    /**
     * Null until getConstraintsEditor runs; read by getFieldDefintion and overwritten by
     * setFieldDefinition.
     */
    private CheckBox enableAutofill;

    public CreditCardFieldDefinitionEditor(FormDesignerEnvironment formDesignerEnvironment) {
        super(formDesignerEnvironment);
    }

    @Override
    public void setFieldDefinition(FieldDefinition fieldDefinition) {
        super.setFieldDefinition(fieldDefinition);

        // derive autofill value from properties of inner fields
        enableAutofill.setValue(false);
        // Precondition: the definition is a CreditCardFieldDefinition and every inner field is a
        // StringFieldDefinition, otherwise the casts throw ClassCastException.
        List<FieldDefinition> fields = ((CreditCardFieldDefinition)fieldDefinition).getFormDefinition().getFields();
        for (FieldDefinition field : fields) {
            // One inner field whose autofill is anything but "off", null included, checks the box.
            // For example cvc at "cc-csc" with the other three at "off" still gives checked, while
            // an empty field list leaves it unchecked.
            if (!"off".equals(((StringFieldDefinition) field).getAutofill())) {
                enableAutofill.setValue(true);
                break;
            }
        }
    }

    @Override
    public FieldDefinition getFieldDefintion() {
        // A fresh definition is built on every call instead of editing the one passed to
        // setFieldDefinition, so inner fields are always regenerated from the checkbox and
        // required flag.
        FieldDefinition fieldDefinition = new CreditCardFieldDefinition();
        updateFieldDefinition(fieldDefinition);

        FormDefinition formDefinition = new FormDefinition();
        formDefinition.setName(getName());
        List<CompoundField> compoundFields = new ArrayList<CompoundField>();

        List<FieldDefinition> fields = new ArrayList<FieldDefinition>();

        // Credit card number
        StringFieldDefinition cardnumber = new StringFieldDefinition();
        cardnumber.setId("cardnumber");
        cardnumber.setName("cardnumber");

        // The tokens are the HTML autocomplete names for card parts; unchecking the box sets all
        // four inner fields to "off", which setFieldDefinition reads back as unchecked.
        cardnumber.setAutofill(enableAutofill.getValue() ? "cc-number" : "off");
        // Each inner field copies the outer field's required flag, so the card is either wholly
        // required or wholly optional.
        cardnumber.setRequired(isRequired());
        fields.add(cardnumber);

        // Across the four entries the first two arguments run 0,0 / 0,1 / 1,0 / 1,1 and the widths
        // pair 80% with 20%, with number beside CVC and cardholder beside expiry.
        compoundFields.add(new CompoundField(0, 0, "cardnumber", "cardnumber", 1, "80%"));

        // CVC
        StringFieldDefinition cvc = new StringFieldDefinition();
        cvc.setId("cvc");
        cvc.setName("cvc");
        cvc.setAutofill(enableAutofill.getValue() ? "cc-csc" : "off");
        cvc.setRequired(isRequired());
        fields.add(cvc);

        compoundFields.add(new CompoundField(0, 1, "cvc", "cvc", 1, "20%"));

        // card holder name
        StringFieldDefinition cardholder = new StringFieldDefinition();
        // The id "ccname" differs from the name "cardholder"; the CompoundField entry refers to
        // the name.
        cardholder.setId("ccname");
        cardholder.setName("cardholder");
        cardholder.setAutofill(enableAutofill.getValue() ? "cc-name" : "off");
        cardholder.setRequired(isRequired());
        fields.add(cardholder);

        compoundFields.add(new CompoundField(1, 0, "cardholder", "cardholder", 1, "80%"));

        // expiry date
        StringFieldDefinition expiry = new StringFieldDefinition();
        expiry.setId("cc-exp");
        expiry.setName("expiry");
        expiry.setAutofill(enableAutofill.getValue() ? "cc-exp" : "off");
        // Expiry is the only inner field given a placeholder.
        expiry.setPlaceholder("MM-YYYY");
        expiry.setRequired(isRequired());
        fields.add(expiry);

        compoundFields.add(new CompoundField(1, 1, "expiry", "expiry", 1, "20%"));

        // The field list and the compound layout list are attached separately, and both name the
        // same four fields.
        formDefinition.setFields(fields);

        ((CreditCardFieldDefinition)fieldDefinition).setFormDefinition(formDefinition);
        ((CreditCardFieldDefinition)fieldDefinition).setFields(compoundFields);

        return fieldDefinition;
    }

    @Override
    public Widget getConstraintsEditor() {
        FlexTable table = new FlexTable();
        FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
        table.setWidth("100%");
        table.setCellPadding(0);
        table.setCellSpacing(2);
        table.setHTML(0, 0, LocalizedMessages.INSTANCE.autofill());
        formatter.setStyleName(0, 0, "fsfe-Prompt");

        enableAutofill = new CheckBox(LocalizedMessages.INSTANCE.enableAutofill());
        table.setWidget(1, 0, enableAutofill);
        // Starts checked for a new field; a later setFieldDefinition call replaces this from the
        // stored inner fields.
        enableAutofill.setValue(true);
        return table;
    }
}
