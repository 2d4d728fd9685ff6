/*
 * A checkbox editor drawn as a Material Design switch. createEditor stores a MaterialSwitch in the
 * inherited checkbox field, so the parent's value and validation methods act on it, and it wires
 * focus, blur and change events to this editor before applying the field attributes.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignSwitchFieldEditor extends MaterialDesignCheckboxFieldEditor{

    public MaterialDesignSwitchFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }


    @Override
    public Widget createEditor() { 
        checkbox = new MaterialSwitch();
        checkbox.addStyleName("fsfe-MDLBoolean");
        checkbox.addFocusHandler(this);
        checkbox.addBlurHandler(this);
        checkbox.addValueChangeHandler(e -> onChange());
        applyAttributes(checkbox);
        return checkbox;
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        super.applyAttributes(editor);
    }

}
