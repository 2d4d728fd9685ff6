/*
 * Designer panel for upload fields: it edits the multiple flag, the allowed file type and the
 * public URL flag. getConstraintsEditor creates the widgets that the other two methods read, so it
 * must run first. File types are stored as enum constant names, which are also the list box option
 * values. setFieldDefinition finds the option by counting through values() in the same order the
 * options were added.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.UploadFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;

public class UploadFieldDefinitionEditor extends FieldDefinitionEditor {
  private CheckBox multipleCheckBox;
  private CheckBox generatePublicUrlCheckbox;
  private ListBox fileTypeBox;

  public UploadFieldDefinitionEditor(FormDesignerEnvironment environment) {
    super(environment);
  }

  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition) {
    super.setFieldDefinition(fieldDefinition);
    // Other definition types keep only the inherited settings, and the upload widgets are left as
    // they were.
    if (!(fieldDefinition instanceof UploadFieldDefinition))
      return;
    multipleCheckBox.setValue(((UploadFieldDefinition) fieldDefinition).isMultiple());
    generatePublicUrlCheckbox.setValue(((UploadFieldDefinition) fieldDefinition).isGeneratePublicUrl());
    
    int index = 0;
    // Option i matches values()[i] because the options were added in enum order. If no name
    // matches the stored file type, index ends at the number of file types.
    for (UploadFieldDefinition.FileType fileType : UploadFieldDefinition.FileType.values()) {
      if (fileType.name().equals(((UploadFieldDefinition) fieldDefinition).getFileType())) {
        break;
      }
      index++;
    }
    
    fileTypeBox.setSelectedIndex(index);
  }

  @Override
  public FieldDefinition getFieldDefintion() {
    UploadFieldDefinition fieldDefinition = new UploadFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    fieldDefinition.setMultiple(multipleCheckBox.getValue());
    fieldDefinition.setGeneratePublicUrl(generatePublicUrlCheckbox.getValue());
    // Stores the option value, the enum constant name, which is the form setFieldDefinition
    // compares against.
    fieldDefinition.setFileType(fileTypeBox.getSelectedValue());
    return fieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor() {
    FlexTable table = new FlexTable();
    FlexTable.FlexCellFormatter fc = table.getFlexCellFormatter();

    table.setWidth("100%");

    table.setCellSpacing(2);
    table.setCellPadding(0);

    // A two-row grid: prompts in row 0 and their controls in row 1, in columns 0 to 2 for
    // multiple, file type and public URL.
    table.setHTML(0, 0, LocalizedMessages.INSTANCE.multiple());
    fc.setStyleName(0, 0, "fsfe-Prompt");
    multipleCheckBox = new CheckBox(LocalizedMessages.INSTANCE.multipleHint());
    table.setWidget(1, 0, multipleCheckBox);
    
    fileTypeBox = new ListBox();
    fileTypeBox.setStyleName("fs-DialogListBox");
    for (UploadFieldDefinition.FileType fileType : UploadFieldDefinition.FileType.values()) {
      // The label is looked up by the file type's key, while the value keeps its constant name.
      fileTypeBox.addItem(LookupMessages.INSTANCE.getString(fileType.getKey()), fileType.name());
    }
    table.setHTML(0, 1, LocalizedMessages.INSTANCE.mimeTypePrompt());
    fc.setStyleName(0, 1, "fsfe-Prompt");
    table.setWidget(1, 1, fileTypeBox);

    table.setHTML(0, 2, LocalizedMessages.INSTANCE.generatePublicUrl());
    fc.setStyleName(0, 2, "fsfe-Prompt");
    generatePublicUrlCheckbox = new CheckBox(LocalizedMessages.INSTANCE.generatePublicUrlHint());
    table.setWidget(1, 2, generatePublicUrlCheckbox);

    return table;
  }
}
