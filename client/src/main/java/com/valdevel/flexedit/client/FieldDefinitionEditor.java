/*
 * Builds the designer panel for one form field's common properties: a table with prompt and
 * help-text template editors and, when isVariableSupported() returns true, a variable-name box
 * plus an optional/required toggle. setFieldDefinition loads a FieldDefinition into the widgets
 * and fields, and updateFieldDefinition writes them back, so subclasses can round-trip a
 * definition. Subclasses supply getConstraintsEditor, which is shown below the table, and
 * getFieldDefintion.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.OnIfOffButton;
import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public abstract class FieldDefinitionEditor extends Composite {

	private FlowPanel flowPanel = new FlowPanel();
	protected final FormDesignerEnvironment environment;
	protected final TemplateEditor promptEditor;
	protected final TemplateEditor helpTextEditor;
	protected OnIfOffButton requiredButton;
	protected TextBox nameEditor;
	private FlexTable table;
	/**
	 * True while the name box should follow the prompt. A prompt change that finds the name box
	 * empty sets it, and any key release in the name box clears it.
	 */
	private boolean deriveNameFromPrompt = false;
	private String condition;
	
	/**
	 * enabled, editable and condition have no widget here; they are only carried from
	 * setFieldDefinition to updateFieldDefinition.
	 */
	protected boolean enabled = true; 
	protected boolean editable = false;
	/**
	 * Mirrors requiredButton: the on position means optional (false), and the off position means
	 * required (true).
	 */
	protected boolean required = false;
	
	public FieldDefinitionEditor(FormDesignerEnvironment theEnvironment) {
		this.environment = theEnvironment;
		table = new FlexTable();
		table.setCellPadding(0);
		table.setCellSpacing(2);
		// row tracks the next table row. With a variable column the rows are: 0 prompt and
		// variable labels, 1 prompt editor and name box, 2 help label, 3 help editor. Without it,
		// the prompt label and editor span both columns in rows 0 and 1.
		int row = 0;
		final FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidth("100%");
		
		table.setHTML(0, 0, LocalizedMessages.INSTANCE.prompt());
		formatter.setStyleName(row, 0, "fsfe-Prompt");
		promptEditor = environment.createSingleLineTemplateEditor();
		promptEditor.setPlaceholder(LocalizedMessages.INSTANCE.promptHint());

		// isVariableSupported and getConstraintsEditor are called during this constructor, before
		// any subclass fields are initialized, so overrides must not depend on those fields.
		if (isVariableSupported()) {
			requiredButton = new OnIfOffButton(LocalizedMessages.INSTANCE.optionalLabel(), null, LocalizedMessages.INSTANCE.requiredLabel()) {
							
				@Override
				protected void onSelected() {
					required = false; 
				}
				
				@Override
				protected void ifSelected() {
				}
				
				@Override
				protected void offSelected() {
					required = true; 						
				}
			};
			// Starts in the optional position, matching required = false.
			requiredButton.setOn();
			requiredButton.setStyleName("fsfe-RequiredButton");
			table.setHTML(0, 1, LocalizedMessages.INSTANCE.variable());
			formatter.setStyleName(row, 1, "fsfe-Prompt");
			formatter.setWidth(row, 0, "50%");
			

			nameEditor = new TextBox();
			nameEditor.setWidth("100%");
			nameEditor.setStyleName("fs-DialogInput");
			nameEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.variableHint());
			nameEditor.getElement().setAttribute("required", "true");
			nameEditor.addKeyUpHandler(new KeyUpHandler() {				
				@Override
				public void onKeyUp(KeyUpEvent event) {
					// Any key release, even one that leaves the text unchanged, stops the name
					// from following the prompt.
					deriveNameFromPrompt = false;
				}
			});
			formatter.setWidth(row++, 1, "50%");
			table.setWidget(1, 1, nameEditor);
			
			promptEditor.addValueChangeHandler(new ValueChangeHandler<String>() {						
				@Override
				public void onValueChange(ValueChangeEvent<String> event) {
				 	// An emptied name box turns derivation back on, so the next prompt change
				 	// refills it with SharedUtils.toCamelCase of the prompt template.
				 	if (nameEditor.getText().isEmpty()) {
						deriveNameFromPrompt = true;
					}
					if (deriveNameFromPrompt && promptEditor.getTemplate() != null) {
						nameEditor.setText(SharedUtils.toCamelCase(promptEditor.getTemplate(), " ", "", false));
					}
				}
			});
		} else {
			formatter.setColSpan(row++, 0, 2);
			formatter.setColSpan(row, 0, 2);
		}
		table.setWidget(row++, 0, (Widget) promptEditor);

		table.setHTML(row, 0, LocalizedMessages.INSTANCE.help());
		formatter.setStyleName(row, 0, "fsfe-Prompt");
		formatter.setColSpan(row++, 0, 2);
		helpTextEditor = environment.createSingleLineTemplateEditor();
		helpTextEditor.setPlaceholder(LocalizedMessages.INSTANCE.helpHint());
		table.setWidget(row, 0, (Widget) helpTextEditor);
		formatter.setColSpan(row++, 0, 2);
		flowPanel.add(table);

		Widget constraintsEditor = getConstraintsEditor();
		// A null constraints editor leaves only the table in the panel.
		if (constraintsEditor != null) {
			flowPanel.add(getConstraintsEditor());
		}
		initWidget(flowPanel);
	}
	
	public OnIfOffButton getRequiredButton() {
		return requiredButton;
	}

	public String getName() {
		// Null when the variable column is absent; setName is then ignored.
		return nameEditor == null ? null : nameEditor.getText();
	}

	public void setName(String theName) {
		if (nameEditor != null) {
			nameEditor.setText(theName);
		}
	}

	public String getPrompt() {
		return promptEditor.getTemplate();
	}

	public void setPrompt(String thePrompt) {
		promptEditor.setTemplate(thePrompt);
	}

	public void setHelpText(String theHelpText) {
		helpTextEditor.setTemplate(theHelpText);
	}

	public String getHelpText() {
		return helpTextEditor.getTemplate();
	}
	
	public boolean isRequired() {
		return required;
	}
	
	/**
	 * Sets the field directly and also moves the button: true selects the off position, and false
	 * selects the on position.
	 */
	public void setRequired(boolean required) {
		this.required = required;
		if (requiredButton != null) {
			if (required) {
				requiredButton.setOff();
			} else {
				requiredButton.setOn();
			}
		}
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean theEnabled) {
		enabled = theEnabled;
	}
	
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean theEditable) {
		editable = theEditable;
	}
	
	public void setCondition(String theCondition) {
		condition = theCondition;
	}

	public String getCondition() {
		return condition;
	}

	public abstract FieldDefinition getFieldDefintion();

	/**
	 * Copies a definition into the editor; the name is dropped when there is no name box.
	 */
	public void setFieldDefinition(FieldDefinition fieldDefinition) {
		setName(fieldDefinition.getName());
		setPrompt(fieldDefinition.getPrompt());
		setHelpText(fieldDefinition.getHelpText());
		setRequired(fieldDefinition.isRequired());
		this.enabled = fieldDefinition.isEnabled();
		this.editable = fieldDefinition.isEditable();
		this.condition = fieldDefinition.getCondition();
	}
	
	public void setFocus() {
		promptEditor.setFocus(true);
	}
	
	public Focusable getElementToFocus() {
		return promptEditor;
	}

	public abstract Widget getConstraintsEditor();

	/**
	 * Writes the current state into fd, the inverse of setFieldDefinition.
	 */
	protected void updateFieldDefinition(FieldDefinition fd) {
		fd.setName(getName());
		fd.setPrompt(getPrompt());
		fd.setHelpText(getHelpText());
		fd.setRequired(isRequired());
		fd.setCondition(getCondition());
		fd.setEnabled(enabled);
		fd.setEditable(editable);
	}
	
	/**
	 * Override to return false to hide the variable column and the required toggle; it is called
	 * during construction, as noted in the constructor.
	 */
	protected boolean isVariableSupported() {
		return true;
	}
}
