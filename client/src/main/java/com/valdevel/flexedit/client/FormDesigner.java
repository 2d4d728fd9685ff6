/*
 * Lays out a form designer. A top strip holds template editors for the form's name and
 * description, an optional left palette of fields passes each drag start to the FormEditor, and a
 * scrolling centre holds that FormEditor. setFormDefinition sends the name and description to the
 * boxes and the whole definition to the editor. getFormDefinition takes the editor's definition
 * and overwrites its name and description with the boxes' templates, so the boxes decide those two
 * values.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FormDefinition;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;

public class FormDesigner extends Composite {
	private FormEditor formEditor;
	private TemplateEditor nameBox;
	private TemplateEditor descriptionBox;

	/**
	 * showFields decides whether the palette is added. The environment creates the template
	 * editors and is also handed to the FormEditor and the palette.
	 */
	public FormDesigner(boolean showFields, final FormDesignerEnvironment environment) {
		DockLayoutPanel layout = new DockLayoutPanel(Style.Unit.PX);

		/* Title panel */
		FlexTable titlePanel = new FlexTable();
		titlePanel.setWidth("100%");
		FlexTable.FlexCellFormatter formatter = titlePanel.getFlexCellFormatter();
		titlePanel.setStyleName("fsfe-FieldDefinitionEditor");
		titlePanel.addStyleName("fsfe-TitleEditor");
		
		int row = 0;
		// Row 0 holds the two prompts and row 1 the matching editors. The name column takes 30% of
		// the width.
		titlePanel.setHTML(row, 0, LocalizedMessages.INSTANCE.formName());
		formatter.setStyleName(row, 0, "fsfe-Prompt");
		titlePanel.setHTML(row, 1, LocalizedMessages.INSTANCE.formDescription());
		formatter.setStyleName(row++, 1, "fsfe-Prompt");
		
		nameBox = environment.createSingleLineTemplateEditor();
		// The cast requires the environment's template editors to be Widgets, or a
		// ClassCastException is thrown.
		titlePanel.setWidget(row, 0, (Widget) nameBox);
		titlePanel.getFlexCellFormatter().setWidth(row, 0, "30%");
		descriptionBox = environment.createSingleLineTemplateEditor();
		titlePanel.setWidget(row++, 1, (Widget) descriptionBox);
		// The north strip is 84 px high and the palette 200 px wide. DockLayoutPanel needs these
		// edge panels added before the centre panel, which is added last.
		layout.addNorth(titlePanel, 84);
		
		formEditor = new FormEditor(environment);
		if (showFields) {
			FieldsPanel fieldsPanel = new FieldsPanel(environment, LocalizedMessages.INSTANCE, Resources.INSTANCE) {
				@Override
				protected void onDragStarted(FieldsPanel.FieldPanel fieldPanel) {
					formEditor.setDraggedWidget(fieldPanel);
				}
			};
			layout.addWest(fieldsPanel, 200);
		}

		ScrollPanel contentPanel = new ScrollPanel(formEditor);
		contentPanel.setStyleName("fsfe-ContentPanel");
		layout.add(contentPanel);
		
        initWidget(layout);
	}

	public FormEditor getFormEditor() {
		return formEditor;
	}

	/**
	 * formDefinition must not be null, since its name is read first.
	 */
	public void setFormDefinition(FormDefinition formDefinition) {
		nameBox.setTemplate(formDefinition.getName());
		descriptionBox.setTemplate(formDefinition.getDescription());
		formEditor.setFormDefinition(formDefinition);
	}

	public FormDefinition getFormDefinition() {
		FormDefinition formDefinition = formEditor.getFormDefinition();
		formDefinition.setName(nameBox.getTemplate());
		formDefinition.setDescription(descriptionBox.getTemplate());
		return formDefinition;
	}

	public void setDraggedWidget(FieldsPanel.FieldPanel fieldPanel) {
		formEditor.setDraggedWidget(fieldPanel);		
	}

	/**
	 * Returns the name box, which is the first editor in the layout.
	 */
	public Focusable getElementToFocus() {
		return nameBox;
	}
}
