/*
 * Edits the settings of a static image field in the form designer: the image URL, its horizontal
 * alignment and a free-text width. getConstraintsEditor creates the widgets and must run before
 * setFieldDefinition or getFieldDefintion, which copy values into and out of them. The alignment
 * values stored here, left, center and right, are the same strings that ImageFieldEditor checks
 * when it lays out the image.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ImageFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class ImageFieldDefinitionEditor extends VoidFieldDefinitionEditor {

	private TextBox imageUrlBox;
	private TextBox widthBox;
	private ListBox alignBox;

	public ImageFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		// The cast is unconditional, so only ImageFieldDefinition instances may be passed here.
		super.setFieldDefinition(fieldDefinition);
		imageUrlBox.setText(((ImageFieldDefinition) fieldDefinition).getImageUrl());
		// Selects the list entry whose stored value equals the definition's alignment. If no entry
		// matches, for example when the alignment is null, the current selection stays as it is.
		String align = ((ImageFieldDefinition) fieldDefinition).getAlign();
		for (int i = 0; i < alignBox.getItemCount(); i++) {
			if (alignBox.getValue(i).equals(align)) {
				alignBox.setSelectedIndex(i);
				break;
			}
		}
		widthBox.setText(((ImageFieldDefinition) fieldDefinition).getWidth());
	}

	@Override
	public FieldDefinition getFieldDefintion() {
		// The superclass result is cast to ImageFieldDefinition, the type that
		// createFieldDefinition returns. The alignment is read from the selected entry's stored
		// value, not from its translated label.
		ImageFieldDefinition fieldDefintion = (ImageFieldDefinition) super.getFieldDefintion();
		fieldDefintion.setImageUrl(imageUrlBox.getText());
		fieldDefintion.setAlign(alignBox.getValue(alignBox.getSelectedIndex()));
		fieldDefintion.setWidth(widthBox.getText());
		return fieldDefintion;
	}

	@Override
	protected FieldDefinition createFieldDefinition() {
		return new ImageFieldDefinition();
	}

	@Override
	public Widget getConstraintsEditor() {
		FlexTable table = new FlexTable();
		final FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidth("100%");
		int row = 0;
		table.setHTML(row, 0, LocalizedMessages.INSTANCE.imageUrl());
		formatter.setStyleName(row++, 0, "fsfe-Prompt");
		imageUrlBox = new TextBox();
		imageUrlBox.setWidth("100%");
		imageUrlBox.setStyleName("fs-DialogInput");
		imageUrlBox.getElement().setAttribute("placeholder",
				LocalizedMessages.INSTANCE.imageUrlHint());
		table.setWidget(row, 0, imageUrlBox);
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
		// The list keeps translated labels for display and fixed value strings for storage. Its
		// order is left, center, right.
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
