/*
 * Builds a date-time editor as a plain text box wrapped in Material Design textfield markup, with
 * a label tied to the box by id. createEditor assigns the inherited dateTimeEditor field and wires
 * its focus, blur and change events back to this editor; validate reads that same field, so
 * createEditor must run first. Template and JavaScript editing are reported as unsupported.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.DateTimeFieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignDateTimeFieldEditor extends DateTimeFieldEditor {

  public MaterialDesignDateTimeFieldEditor(FieldDefinition fieldDefinition,
      FormEnvironment environment) {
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
  public Widget createEditor() {
    final String id = HTMLPanel.createUniqueId();
    // Two separate unique ids: one for the input itself, one for the placeholder div that the
    // panel replaces.
    final String dateTimeEditorId = HTMLPanel.createUniqueId();
    dateTimeEditor = new TextBox();
    dateTimeEditor.setStyleName("mdl-textfield__input");
    // This id matches the label's for attribute in the markup below.
    dateTimeEditor.getElement().setId(id);
    // Focus and blur go to this editor, and each value change calls onChange.
    dateTimeEditor.addFocusHandler(this);
    dateTimeEditor.addBlurHandler(this);
    dateTimeEditor.addValueChangeHandler(event -> onChange());
    applyAttributes(dateTimeEditor);

    // The inner div is only a placeholder. addAndReplaceElement swaps it for the text box.
    HTMLPanel mdlTextBox = new HTMLPanel(
        "<div class=\"fsfe-MDLDateTimeField mdl-textfield mdl-js-textfield\"><div id=\""
        + dateTimeEditorId + "\"></div><label class=\"mdl-textfield__label\" for=\"" + id + "\"></label></div>");
    mdlTextBox.addAndReplaceElement(dateTimeEditor, dateTimeEditorId);
    return mdlTextBox;
  }


  @Override
  public boolean validate() {
    // Checks the inner input element, not the wrapping panel.
    return super.isValid(dateTimeEditor.getElement());
  }
}
