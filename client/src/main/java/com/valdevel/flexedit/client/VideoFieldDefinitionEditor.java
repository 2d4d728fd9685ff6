/*
 * Edits the settings of a video field in the form designer: a URL text box, an alignment list and
 * a width text box laid out in a table. getConstraintsEditor creates these widgets, so it must run
 * before setFieldDefinition copies a definition's values into them or getFieldDefintion reads them
 * back. getFieldDefintion starts from the VideoFieldDefinition the base class builds and then sets
 * the three box values on it.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.VideoFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * Admin UI for video fields: video URL, alignment and width.
 */
public class VideoFieldDefinitionEditor extends VoidFieldDefinitionEditor {

  private TextBox videoUrlBox;
  private TextBox widthBox;
  private ListBox alignBox;

  public VideoFieldDefinitionEditor(final FormDesignerEnvironment environment) {
    super(environment);
  }

  @Override
  public void setFieldDefinition(final FieldDefinition fieldDefinition) {
    super.setFieldDefinition(fieldDefinition);

    videoUrlBox.setText(((VideoFieldDefinition) fieldDefinition).getVideoUrl());
    String align = ((VideoFieldDefinition) fieldDefinition).getAlign();
    // An alignment that equals no item value, such as null or "justify", leaves the list's current
    // selection as it was.
    for (int i = 0; i < alignBox.getItemCount(); i++) {
      if (alignBox.getValue(i).equals(align)) {
        alignBox.setSelectedIndex(i);
        break;
      }
    }
    widthBox.setText(((VideoFieldDefinition) fieldDefinition).getWidth());
  }

  @Override
  public FieldDefinition getFieldDefintion() {
    // The cast holds because the base class builds the definition through createFieldDefinition
    // below, which returns a VideoFieldDefinition.
    final VideoFieldDefinition fieldDefintion = (VideoFieldDefinition) super.getFieldDefintion();
    fieldDefintion.setVideoUrl(videoUrlBox.getText());
    // Stores the item value (left, center or right), not the localized label shown in the list.
    fieldDefintion.setAlign(alignBox.getValue(alignBox.getSelectedIndex()));
    fieldDefintion.setWidth(widthBox.getText());
    return fieldDefintion;
  }

  @Override
  protected FieldDefinition createFieldDefinition() {
    return new VideoFieldDefinition();
  }

  @Override
  public Widget getConstraintsEditor() {
    final FlexTable table = new FlexTable();
    final FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    // Rows: 0 is the URL prompt, 1 is the URL box spanning both columns, 2 holds the alignment and
    // width prompts at half width each, and 3 holds the alignment list and width box under them;
    // row++ advances only after the row's last cell is styled.
    int row = 0;
    table.setHTML(row, 0, LocalizedMessages.INSTANCE.videoUrl());
    formatter.setStyleName(row++, 0, "fsfe-Prompt");

    videoUrlBox = new TextBox();
    videoUrlBox.setWidth("100%");
    videoUrlBox.setStyleName("fs-DialogInput");
    videoUrlBox.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.videoUrlHint());
    table.setWidget(row, 0, videoUrlBox);
    table.getFlexCellFormatter().setColSpan(row++, 0, 2);

    table.setHTML(row, 0, LocalizedMessages.INSTANCE.align());
    table.getFlexCellFormatter().setWidth(row, 0, "50%");
    formatter.setStyleName(row, 0, "fsfe-Prompt");
    table.setHTML(row, 1, LocalizedMessages.INSTANCE.width());
    table.getFlexCellFormatter().setWidth(row, 1, "50%");
    formatter.setStyleName(row++, 1, "fsfe-Prompt");

    alignBox = new ListBox();
    alignBox.setStyleName("fs-DialogListBox");
    alignBox.setWidth("100%");
    alignBox.addItem(LocalizedMessages.INSTANCE.alignLeft(), "left");
    alignBox.addItem(LocalizedMessages.INSTANCE.alignCenter(), "center");
    alignBox.addItem(LocalizedMessages.INSTANCE.alignRight(), "right");
    table.setWidget(row, 0, alignBox);

    widthBox = new TextBox();
    widthBox.setWidth("100%");
    widthBox.setStyleName("fs-DialogInput");
    widthBox.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.widthHint());
    table.setWidget(row, 1, widthBox);

    return table;
  }
}
