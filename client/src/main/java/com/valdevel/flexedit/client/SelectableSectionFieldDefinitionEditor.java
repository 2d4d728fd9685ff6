/*
 * Builds the designer panel for a field whose options each open their own sub-form: a
 * multiple-choice checkbox, one SelectableSection per option, and an add control at the end of a
 * shared FlowPanel. getConstraintsEditor must run before setFieldDefinition, because it creates
 * the layout and checkbox that setFieldDefinition refills. setFieldDefinition splits the stored
 * CSV choices and values into sections. getFieldDefintion walks the sections in list order to
 * rebuild those CSV strings and the form list, so index i of each lines up. The add and remove
 * handlers keep the selectableSections list and the layout's widgets in step.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.TextBox;
import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.valdevel.flexedit.shared.SelectableSectionFieldDefinition;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler of both add widgets, so a click on either one appends a new section.
 */
public class SelectableSectionFieldDefinitionEditor extends FieldDefinitionEditor implements ClickHandler {

	/**
	 * One option block: remove control, choice and value inputs, and a nested FormEditor for the
	 * sub-form tied to that option.
	 */
	class SelectableSection extends Composite implements ClickHandler {
		private TemplateEditor choiceBox;
		private TextBox valueBox;
		private FormEditor formEditor;
		/**
		 * While true, edits to the choice overwrite the value box with a camel-case form of the
		 * choice text. New sections start with it true; loaded ones start false so stored values
		 * survive.
		 */
		private boolean deriveValueFromChoice;

		public SelectableSection(String choice, String value, FormDefinition formDefinition, boolean newSelection) {
			deriveValueFromChoice = newSelection;

			FlexTable table = new FlexTable();
			final FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
			table.setWidth("100%");
			table.setCellSpacing(0);
			table.setCellPadding(0);
			int row = 0;

			HTML removeButton;
			if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
				removeButton = new HTML("remove");
				removeButton.setStyleName("material-icons");
			} else {
				removeButton = new HTML(environment.getRemoveIcon());
				removeButton.setStyleName("fsc-FontIcon");
			}
			removeButton.addClickHandler(this);
			removeButton.addStyleName("fsfe-SelectableSectionRemove");
			Label removeLabel = new Label(LocalizedMessages.INSTANCE.removeChoice());
			removeLabel.setStyleName("fsfe-SelectableSectionRemoveLabel");
			removeLabel.addClickHandler(this);
			layout.add(removeLabel);

			HorizontalPanel buttonPanel = new HorizontalPanel();
			buttonPanel.add(removeButton);
			buttonPanel.add(removeLabel);
			table.setWidget(row, 0, buttonPanel);
			formatter.setColSpan(row++, 0, 2);

			table.setHTML(row, 0, LocalizedMessages.INSTANCE.choicePrompt());
			formatter.setStyleName(row, 0, "fsfe-Prompt");
			table.setHTML(row, 1, LocalizedMessages.INSTANCE.valuePrompt());
			formatter.setStyleName(row++, 1, "fsfe-Prompt");

			choiceBox = environment.createSingleLineTemplateEditor();
			choiceBox.setTemplate(choice);
			// Re-enables deriving whenever the value box is empty, so clearing the value lets the
			// next choice edit refill it; a null template leaves the value untouched.
			choiceBox.addValueChangeHandler(new ValueChangeHandler<String>() {

				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
					if (valueBox.getText().isEmpty())
						deriveValueFromChoice = true;
					if (deriveValueFromChoice && choiceBox.getTemplate() != null) {
						valueBox.setText(SharedUtils.toCamelCase(choiceBox.getTemplate(), " ", "", false));
					}
				}

			});
			table.setWidget(row, 0, (Widget) choiceBox);
			valueBox = new TextBox();
			valueBox.setText(value);
			valueBox.setStyleName("fs-DialogInput");
			valueBox.setWidth("100%");
			// Any keystroke in the value box stops deriving, so later choice edits keep the typed
			// value.
			valueBox.addKeyUpHandler(new KeyUpHandler() {

				@Override
				public void onKeyUp(KeyUpEvent event) {
					deriveValueFromChoice = false;
				}
			});
			table.setWidget(row++, 1, valueBox);

			table.setHTML(row, 0, LocalizedMessages.INSTANCE.selectableFormPrompt());
			formatter.setColSpan(row, 0, 2);
			formatter.setStyleName(row++, 0, "fsfe-Prompt");
			formEditor = new FormEditor(environment);
			formEditor.setFormDefinition(formDefinition);
			formEditor.setStyleName("fsfe-SelectableSectionForm");
			table.setWidget(row, 0, formEditor);
			table.getFlexCellFormatter().setColSpan(row, 0, 2);

			FlowPanel layout = new FlowPanel();
			// The separator sits above the table so consecutive sections are visually divided.
			SimplePanel separator = new SimplePanel();
			separator.setStyleName("fsfe-SelectableSectionSeparator");
			layout.add(separator);
			layout.add(table);
			initWidget(layout);
		}

		/**
		 * Shared by the remove icon and label. Dropping the section from selectableSections as
		 * well keeps it out of the next getFieldDefintion result.
		 */
		@Override
		public void onClick(ClickEvent event) {
			// remove button clicked
			removeFromParent();
			selectableSections.remove(this);
		}

		public String getChoice() {
			return choiceBox.getTemplate();
		}

		/**
		 * An empty or null value falls back to the choice text, e.g. choice Red with an empty
		 * value box yields Red.
		 */
		public String getValue() {
			String value = valueBox.getText();
			if (value == null || value.isEmpty()) {
				value = getChoice();
			}
			return value;
		}

		public FormDefinition getFormDefinition() {
			return formEditor.getFormDefinition();
		}

		public void setDraggedWidget(FieldsPanel.FieldPanel fieldPanel) {
			formEditor.setDraggedWidget(fieldPanel);
		}
	}

	private FlowPanel layout;
	/**
	 * Sections in display order; getFieldDefintion serializes them in this order.
	 */
	private List<SelectableSection> selectableSections = new ArrayList<SelectableSection>();
	private CheckBox multipleChoiceCheckbox;

	public SelectableSectionFieldDefinitionEditor(FormDesignerEnvironment environment) {
		super(environment);
	}

	/**
	 * Numbers the defaults by the current section count, e.g. with two sections the new one gets
	 * defaultChoice(2); after a removal a number can recur. New sections start with an empty
	 * FormDefinition and deriving on.
	 */
	@Override
	public void onClick(ClickEvent event) {
		// add-button clicked

		SelectableSection selectableSection = new SelectableSection(LocalizedMessages.INSTANCE.defaultChoice(selectableSections.size()),
				LocalizedMessages.INSTANCE.defaultValue(selectableSections.size()), new FormDefinition(), true);
		selectableSections.add(selectableSection);
		// The add icon and add label are always the layout's last two widgets, so inserting at
		// count minus two puts the section just above them. With the prompt, checkbox, choices
		// heading and the two add widgets (5 widgets), it lands at index 3.
		layout.insert(selectableSection, layout.getWidgetCount() - 2);
	}

	@Override
	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		super.setFieldDefinition(fieldDefinition);
		// Clears both the widgets and the list so that reloading doesn't duplicate sections; the
		// header and add control are then rebuilt around the loaded sections.
		layout.clear();
		selectableSections.clear();
		addMultipleChoice();
		SelectableSectionFieldDefinition selectableSectionFieldDefinition = (SelectableSectionFieldDefinition) fieldDefinition;
		this.multipleChoiceCheckbox.setValue(selectableSectionFieldDefinition.isMultipleChoice());

		List<String> choices = SharedUtils.fromCSV(selectableSectionFieldDefinition.getChoices());
		List<String> values = SharedUtils.fromCSV(selectableSectionFieldDefinition.getValues());

		List<FormDefinition> formDefinitions = selectableSectionFieldDefinition.getFormDefinitions();
		for (int i = 0; i < choices.size(); i++) {
			// Missing trailing entries become null: with choices a,b,c and values x,y, the third
			// section gets no value and so reports its choice from getValue.
			SelectableSection selectableSection = new SelectableSection(choices.get(i), 
					(values.size() > i ? values.get(i) : null), 
							(formDefinitions.size() > i ? formDefinitions.get(i) : null), false);
			selectableSections.add(selectableSection);
			layout.add(selectableSection);
		}

		addButton();
	}

	@Override
	public FieldDefinition getFieldDefintion() {
		SelectableSectionFieldDefinition selectableSectionFieldDefinition = new SelectableSectionFieldDefinition();
		updateFieldDefinition(selectableSectionFieldDefinition);
		List<String> choices = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		List<FormDefinition> formDefinitions = new ArrayList<FormDefinition>();
		for (SelectableSection selectableSection : selectableSections) {
			choices.add(selectableSection.getChoice());
			values.add(selectableSection.getValue());
			formDefinitions.add(selectableSection.getFormDefinition());
		}
		selectableSectionFieldDefinition.setChoices(SharedUtils.toCSV(choices));
		selectableSectionFieldDefinition.setValues(SharedUtils.toCSV(values));
		selectableSectionFieldDefinition.setFormDefinitions(formDefinitions);
		selectableSectionFieldDefinition.setMultipleChoice(multipleChoiceCheckbox.getValue());
		return selectableSectionFieldDefinition;
	}

	@Override
	public Widget getConstraintsEditor() {
		// Creates the layout and checkbox that every later setFieldDefinition call refills.
		layout = new FlowPanel();
		layout.setWidth("100%");

		multipleChoiceCheckbox = new CheckBox(LocalizedMessages.INSTANCE.useMultipleChoice());
		addMultipleChoice();
		addButton();
		return layout;
	}
	
	/**
	 * Forwards the field panel being dragged to every section's nested FormEditor.
	 */
	public void setDraggedWidget(FieldsPanel.FieldPanel fieldPanel) {
		for (SelectableSection selectableSection : selectableSections) {
			selectableSection.setDraggedWidget(fieldPanel);
		}
	}

	/**
	 * Adds the selection-layout prompt, the shared checkbox and the choices heading. The same
	 * checkbox instance is re-added on each reload rather than recreated.
	 */
	private void addMultipleChoice() {
		Label multipleChoicePrompt = new Label(LocalizedMessages.INSTANCE.selectionLayout());
		multipleChoicePrompt.setStyleName("fsfe-Prompt");
		layout.add(multipleChoicePrompt);
		layout.add(multipleChoiceCheckbox);

		Label choicesPrompt = new Label(LocalizedMessages.INSTANCE.choicesPrompt());
		choicesPrompt.setStyleName("fsfe-Prompt");
		layout.add(choicesPrompt);
	}

	/**
	 * The icon and its label both route clicks to this editor's onClick. They must stay the last
	 * two widgets for the insert index in onClick to hold.
	 */
	private void addButton() {
		HTML addButton;
		if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
			addButton = new HTML("add");
			addButton.setStyleName("material-icons");
		} else {
			addButton = new HTML(environment.getAddIcon());
			addButton.setStyleName("fsc-FontIcon");
		}
		addButton.addStyleName("fsfe-SelectableSectionAdd");
		addButton.addClickHandler(this);
		layout.add(addButton);
		Label addLabel = new Label(LocalizedMessages.INSTANCE.addChoice());
		addLabel.setStyleName("fsfe-SelectableSectionAddLabel");
		addLabel.addClickHandler(this);
		layout.add(addLabel);
	}
}
