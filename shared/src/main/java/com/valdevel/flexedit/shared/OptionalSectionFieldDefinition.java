/*
 * Describes a section that is switched on or off by a labelled control. It holds the switch label
 * and two FormDefinition references, one for the on state and one for the off state, each stored
 * as given and null until set.
 */
package com.valdevel.flexedit.shared;

public class OptionalSectionFieldDefinition extends FieldDefinition {

    public final static String TYPE = "optionalSection";
    private String switchLabel;
    /**
     * Backs getOnFormDefinition and setOnFormDefinition even though its name lacks the "on".
     */
    private FormDefinition formDefinition;
    private FormDefinition offFormDefinition;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getSwitchLabel() {
        return switchLabel;
    }

    public void setSwitchLabel(String switchLabel) {
        this.switchLabel = switchLabel;
    }

    public FormDefinition getOnFormDefinition() {
        return formDefinition;
    }

    public void setOnFormDefinition(FormDefinition onFormDefinition) {
        this.formDefinition = onFormDefinition;
    }

    public FormDefinition getOffFormDefinition() {
        return offFormDefinition;
    }

    public void setOffFormDefinition(FormDefinition offFormDefinition) {
        this.offFormDefinition = offFormDefinition;
    }

}
