/*
 * Shows a field's value as text in a code editor set to JavaScript template mode. createEditor
 * creates that editor, so it must run before getValue or setValue. Focus and blur events go to
 * this object, and each value change calls onChange.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.JavaScriptFieldDefinition;
import com.google.gwt.user.client.ui.Widget;

public class JavaScriptFieldEditor extends FieldEditor<String> {
    private CodeEditor codeEditor;
    
    public JavaScriptFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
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
     * The value is already a string, so it is passed straight to setValue.
     */
    @Override
    public void setValueFromString(String value) {
        setValue(value);
    }
    
    @Override
    public Widget createEditor() {
        codeEditor = environment.createCodeEditor(CodeEditor.Mode.JAVA_SCRIPT_TEMPLATE);
        // Throws ClassCastException if the field's definition is not a JavaScriptFieldDefinition.
        codeEditor.setPlaceholder(((JavaScriptFieldDefinition) getFieldDefinition()).getPlaceholder());
       
        codeEditor.addFocusHandler(this);
        codeEditor.addBlurHandler(this);
        codeEditor.addValueChangeHandler(e -> onChange()); 
        // The cast requires the object returned by createCodeEditor to also be a Widget.
        return (Widget) codeEditor;
    }
}
