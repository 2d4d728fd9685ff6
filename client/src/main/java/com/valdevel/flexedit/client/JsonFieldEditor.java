/*
 * Edits a field's value as text in a code editor set to JSON mode. The editor is created in
 * createEditor, which getValue and setValue depend on. Focus and blur are forwarded to this
 * object, and value changes trigger onChange.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.JsonFieldDefinition;
import com.google.gwt.user.client.ui.Widget;

public class JsonFieldEditor extends FieldEditor<String> {
    private CodeEditor codeEditor;
    
    public JsonFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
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
    public String getValue() {
        return codeEditor.getText();
    }

    @Override
    public void setValue(String value) {
        codeEditor.setText(value);
    }
    
    /**
     * No conversion is needed for a string value, so this defers to setValue.
     */
    @Override
    public void setValueFromString(String value) {
        setValue(value);
    }
    
    @Override
    public Widget createEditor() {
        codeEditor = environment.createCodeEditor(CodeEditor.Mode.JSON);
        // Throws ClassCastException when the definition is not a JsonFieldDefinition.
        codeEditor.setPlaceholder(((JsonFieldDefinition) getFieldDefinition()).getPlaceholder());
       
        codeEditor.addFocusHandler(this);
        codeEditor.addBlurHandler(this);
        codeEditor.addValueChangeHandler(e -> onChange());
        // The environment's code editor must be a Widget for this cast to succeed.
        return (Widget) codeEditor;
    }
}
