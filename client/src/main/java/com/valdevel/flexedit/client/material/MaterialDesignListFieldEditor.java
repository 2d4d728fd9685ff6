/*
 * List field editor that wraps the inherited select box in Material text field markup. When the
 * choices text holds a "${" placeholder, it shows a localized label instead of any select.
 * Template and JavaScript editors and null values are turned off.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.ListFieldEditor;
import com.valdevel.flexedit.client.LocalizedMessages;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignListFieldEditor extends ListFieldEditor {
  
  /**
   * Assigned only by createEditor, and only for static choices; with dynamic choices it is not
   * assigned, and validate treats a null here as passing.
   */
  protected ListBox listBox;

  public MaterialDesignListFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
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
  public Widget createEditor() {
    final ListFieldDefinition listFieldDefinition = (ListFieldDefinition) getFieldDefinition();
    // For example, choices of "${colors}" give the label and no select to edit.
    if (listFieldDefinition.getChoices() != null && listFieldDefinition.getChoices().contains("${")) {
      return new Label(LocalizedMessages.INSTANCE.dynamicEditor());
    }
    
    HTMLPanel.createUniqueId();
    listBox = (ListBox)super.createEditor();
    listBox.setStyleName("mdl-textfield__input");
    // The placeholder div's id is the fixed text listBox, which addAndReplaceElement then finds
    // and swaps for the select.
    HTMLPanel mdlListBox = new HTMLPanel("<div class=\"fsfe-MDLTextField mdl-textfield mdl-js-textfield\"><div id=\"listBox\"></div></div>");
    mdlListBox.addAndReplaceElement(listBox, "listBox");
    return mdlListBox;
  }

  @Override
  public boolean validate() {
    // Checks the inner select element, not the wrapping panel; a dynamic list has none and passes.
    return listBox == null || super.isValid(listBox.getElement());
  }
}
