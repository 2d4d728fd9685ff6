/*
 * Date field editor shown as one text box inside Material text field markup, with template and
 * JavaScript editors turned off; validate checks the inner input element rather than the wrapper.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.DateFieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignDateFieldEditor extends DateFieldEditor {

  public MaterialDesignDateFieldEditor(FieldDefinition fieldDefinition,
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
    // id labels the input so the label's for attribute points at it; dateEditorId marks the
    // placeholder div that addAndReplaceElement replaces with the text box.
    final String id = HTMLPanel.createUniqueId();
    final String dateEditorId = HTMLPanel.createUniqueId();
    // Stored in the inherited dateEditor field, which validate reads, so createEditor must run
    // before validate.
    dateEditor = new TextBox();
    dateEditor.setStyleName("mdl-textfield__input");
    dateEditor.getElement().setId(id);
    dateEditor.addFocusHandler(this);
    dateEditor.addBlurHandler(this);
    dateEditor.addValueChangeHandler(event -> onChange());
    applyAttributes(dateEditor);

    HTMLPanel mdlTextBox = new HTMLPanel(
        "<div class=\"fsfe-MDLDateField mdl-textfield mdl-js-textfield\"><div id=\""
        + dateEditorId + "\"></div><label class=\"mdl-textfield__label\" for=\"" + id + "\"></label></div>");
    mdlTextBox.addAndReplaceElement(dateEditor, dateEditorId);
    return mdlTextBox;
  }


  @Override
  public boolean validate() {
    return super.isValid(dateEditor.getElement());
  }
}
