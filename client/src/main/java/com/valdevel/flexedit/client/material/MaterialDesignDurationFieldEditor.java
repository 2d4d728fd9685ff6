/*
 * Duration editor built from three inherited number boxes for hours, minutes and seconds, each
 * restyled, wrapped in Material text field markup and placed in a two-row table. Every box calls
 * onChange when its value changes. Template and JavaScript editors are turned off.
 */
package com.valdevel.flexedit.client.material;

import com.valdevel.flexedit.client.DurationFieldEditor;
import com.valdevel.flexedit.client.FormEnvironment;
import com.valdevel.flexedit.client.LocalizedMessages;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class MaterialDesignDurationFieldEditor extends DurationFieldEditor {

  public MaterialDesignDurationFieldEditor(FieldDefinition fieldDefinition,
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
    FlexTable layout = new FlexTable();
    layout.setStyleName("fsfe-DurationEditor");
    layout.setCellPadding(0);
    layout.setCellSpacing(0);
    final FlexTable.FlexCellFormatter formatter = layout.getFlexCellFormatter();

    // createNumberBox is inherited; hours get 0 and 72, while minutes and seconds get 0 and 59.
    hoursBox = createNumberBox(0, 72);
    hoursBox.addValueChangeHandler(event -> onChange());
    minutesBox = createNumberBox(0, 59);
    minutesBox.addValueChangeHandler(event -> onChange());
    secondsBox = createNumberBox(0, 59);
    secondsBox.addValueChangeHandler(event -> onChange());

    // Row 0 holds the three labels, each spanning two columns, so a label sits over its box and
    // the colon after it; row 1 holds box, colon, box, colon, box in cells 0 to 4.
    layout.setHTML(0, 0, LocalizedMessages.INSTANCE.hours());
    formatter.setStyleName(0, 0, "fsfe-DurationLabel");
    formatter.setColSpan(0, 0, 2);
    layout.setHTML(0, 1, LocalizedMessages.INSTANCE.minutes());
    formatter.setColSpan(0, 1, 2);
    formatter.setStyleName(0, 1, "fsfe-DurationLabel");
    layout.setHTML(0, 2, LocalizedMessages.INSTANCE.seconds());
    formatter.setColSpan(0, 2, 2);
    formatter.setStyleName(0, 2, "fsfe-DurationLabel");
    layout.setWidget(1, 0, wrapNumberEditor(hoursBox));
    layout.setHTML(1, 1, ":");
    formatter.setStyleName(1, 1, "fsfe-DurationSeparator");
    layout.setWidget(1, 2, wrapNumberEditor(minutesBox));
    layout.setHTML(1, 3, ":");
    formatter.setStyleName(1, 3, "fsfe-DurationSeparator");
    layout.setWidget(1, 4, wrapNumberEditor(secondsBox));
    return layout;
  }

  /**
   * Replaces the placeholder div in the Material markup with the given box; setStyleName drops any
   * style names the box had before in favour of the Material input class, and the width makes it
   * fill the wrapper.
   */
  private Widget wrapNumberEditor(TextBox numberEditor) {
    final String id = DOM.createUniqueId();
    final String numberEditorId = DOM.createUniqueId();
    numberEditor.setStyleName("mdl-textfield__input");
    numberEditor.setWidth("100%");
    HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLDurationField mdl-textfield mdl-js-textfield\"><div id=\"" + numberEditorId + "\"></div><label class=\"mdl-textfield__label\" for=\"" 
        + id + "\"></label></div>");
    mdlTextBox.addAndReplaceElement(numberEditor, numberEditorId);
    return mdlTextBox;
  }
}
