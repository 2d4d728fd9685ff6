/*
 * Material variant of the checkboxes editor: the inherited logic asks it for each checkbox and for
 * the widget that holds the other text box.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.CheckboxesFieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignCheckboxesFieldEditor extends CheckboxesFieldEditor {

  public MaterialDesignCheckboxesFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
    super(fieldDefinition, environment);
  }

  @Override
  protected HasValue<Boolean> createCheckbox(String name, String label, int index) {
    final MaterialCheckBox checkBox = new MaterialCheckBox(label);
    checkBox.setName(name);
    return checkBox;
  }

  @Override
  protected Widget createOtherTextBox(final TextBox otherEditor) {
    // setStyleName replaces any earlier style names on the text box with the Material input class.
    otherEditor.setStyleName("mdl-textfield__input");
    // One id goes on the input so the empty label's for attribute points at it; the other marks a
    // placeholder div that addAndReplaceElement swaps for the text box.
    final String id = DOM.createUniqueId();
    final String textFieldId = DOM.createUniqueId();
    otherEditor.getElement().setId(id);
    HTMLPanel otherTextBox = new HTMLPanel("<div class=\"fsfe-MDLOtherField mdl-textfield mdl-js-textfield\"><div id=\"" + textFieldId
        + "\"></div><label class=\"mdl-textfield__label\" for=\"" + id + "\"></label></div>");
    otherTextBox.addAndReplaceElement(otherEditor, textFieldId);
    return otherTextBox;
  }
}
