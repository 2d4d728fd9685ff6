/*
 * Edits the settings of an embedded-frame field in the form designer: a source URL entered as a
 * template, plus free-text width and height. getConstraintsEditor creates the widgets, and
 * setFieldDefinition and getFieldDefintion copy values into and out of them. The widget fields
 * stay null until getConstraintsEditor has run, so it must come first.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.IFrameFieldDefinition;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class IFrameFieldDefinitionEditor extends VoidFieldDefinitionEditor {

	private TextBox widthBox;
	private TextBox heightBox;
	private TemplateEditor srcUrlBox;

	public IFrameFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		// The cast is unconditional, so only IFrameFieldDefinition instances may be passed here.
		super.setFieldDefinition(fieldDefinition);
		srcUrlBox.setTemplate(((IFrameFieldDefinition) fieldDefinition).getSrcUrl());
		widthBox.setText(((IFrameFieldDefinition) fieldDefinition).getWidth());
		heightBox.setText(((IFrameFieldDefinition) fieldDefinition).getHeight());
	}

	@Override
	public FieldDefinition getFieldDefintion() {
		// The superclass result is cast to IFrameFieldDefinition, the type that
		// createFieldDefinition below returns. The three frame settings are then copied from the
		// widgets onto it.
		IFrameFieldDefinition fieldDefintion = (IFrameFieldDefinition) super.getFieldDefintion();
		fieldDefintion.setSrcUrl(srcUrlBox.getTemplate());
		fieldDefintion.setWidth(widthBox.getText());
		fieldDefintion.setHeight(heightBox.getText());
		return fieldDefintion;
	}

	@Override
	protected FieldDefinition createFieldDefinition() {
		return new IFrameFieldDefinition();
	}

	@Override
	public Widget getConstraintsEditor() {
		// The table has two columns. Row 0 is the URL prompt and row 1 is the URL template editor
		// spanning both columns. Row 2 holds the width and height prompts at 50% each, and row 3
		// holds their text boxes.
		FlexTable table = new FlexTable();
		final FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidth("100%");
		int row = 0;
		table.setHTML(row, 0, LocalizedMessages.INSTANCE.iframeUrl());
		// row++ is post-increment, so this styles the current row and then moves to the next one.
		// The same pattern is used for the col-span and the height prompt below.
		formatter.setStyleName(row++, 0, "fsfe-Prompt");
		// The URL box comes from the environment's single-line template editor rather than a plain
		// TextBox, so it is read and written with getTemplate and setTemplate.
		srcUrlBox = environment.createSingleLineTemplateEditor();
		srcUrlBox.setPlaceholder(LocalizedMessages.INSTANCE.iframeUrlHint());
		table.setWidget(row, 0, (Widget) srcUrlBox);
		table.getFlexCellFormatter().setColSpan(row++, 0, 2);
		table.setHTML(row, 0, LocalizedMessages.INSTANCE.width());
		table.getFlexCellFormatter().setWidth(row, 0, "50%");
		formatter.setStyleName(row, 0, "fsfe-Prompt");
		table.setHTML(row, 1, LocalizedMessages.INSTANCE.height());
		table.getFlexCellFormatter().setWidth(row, 1, "50%");
		formatter.setStyleName(row++, 1, "fsfe-Prompt");

		widthBox = new TextBox();
		widthBox.setWidth("100%");
		widthBox.setStyleName("fs-DialogInput");
		widthBox.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.widthHint());
		table.setWidget(row, 0, widthBox);

		heightBox = new TextBox();
		heightBox.setWidth("100%");
		heightBox.setStyleName("fs-DialogInput");
		heightBox.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.heightHint());
		table.setWidget(row, 1, heightBox);

		return table;
	}

}
