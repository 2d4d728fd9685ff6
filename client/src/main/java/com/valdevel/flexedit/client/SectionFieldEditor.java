/*
 * Renders a section field through the void-field editor and changes only its styling: the prompt
 * becomes a section title, with Material Design colour classes added in that layout, and the help
 * text becomes the section description.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;

public class SectionFieldEditor extends VoidFieldEditor
{
    public SectionFieldEditor( FieldDefinition fieldDefinition, FormEnvironment environment )
    {
        super( fieldDefinition, environment );
    }

    @Override
    protected String getPromptStyle(){
        return "fsfe-SectionTitle" + (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN ? " mdl-color--primary mdl-color-text--primary-contrast" : "");
    }

    @Override
    protected String getHelpTextStyle(){
        return "fsfe-SectionDescription";
    }
}
