/*
 * Renders one form field for filling in: an escaped prompt heading with an asterisk for required
 * fields, optional help text, the subclass's typed editor and a hidden error label. When the
 * subclass supports template, JavaScript or null values and the environment supplies a state
 * button, the typed editor sits in editorPanel. The button then cycles the panel between it, a
 * template editor, a JavaScript code editor and a null label. getEncodedValue and setEncodedValue
 * convert between that state and one string, marking non-plain values with a prefix. Changes and
 * focus are forwarded to the environment, and isValid turns the browser's constraint-validation
 * flags into a localized message.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.TooltipButton;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.SharedConstants;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

public abstract class FieldEditor<T> extends Composite implements SharedConstants, FocusHandler, BlurHandler {

	// Each state marks its encoded value with its own prefix
	private enum State {
		/**
		 * VALUE and NULL both have an empty prefix. NULL is encoded as a Java null rather than by
		 * a prefix, and a VALUE string is whatever getValueAsString returns.
		 */
		VALUE(""), TEMPLATE(TEMPLATE_PREFIX), JAVASCRIPT(JAVASCRIPT_PREFIX), NULL("");
		
		private String prefix;

		private State(String thePrefix) {
			this.prefix = thePrefix;
		}

		public String getPrefix() {
			return prefix;
		}

	};
	protected final FormEnvironment environment;
	protected final FieldDefinition fieldDefinition;

	protected final SimplePanel editorPanel = new SimplePanel();
	protected final FlowPanel layout = new FlowPanel();

	/**
	 * The template editor, JavaScript editor, null label and toggle button stay null unless the
	 * constructor builds the state-switching panel, and even then each exists only for the modes
	 * the subclass supports.
	 */
	private TemplateEditor templateEditor;
	private CodeEditor javaScriptEditor;
	private Widget typedEditor;
	private PushButton toggleStateButton;
	/**
	 * Selects which widget editorPanel shows and how getEncodedValue encodes the value.
	 */
	private State state = State.VALUE;
	private Label errorMessage;
	private Label nullLabel;

	public FieldEditor(FieldDefinition fieldDefinition, FormEnvironment theEnvironment) {
		super();
		this.fieldDefinition = fieldDefinition;
		this.environment = theEnvironment;

		final String promptText = fieldDefinition.getPrompt();
		if (promptText != null && !promptText.isEmpty()) {
			// The prompt text is HTML-escaped before the fixed required-marker markup is appended,
			// so characters in the prompt cannot add markup.
			final HTMLPanel prompt = new HTMLPanel(environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN ? "h5" : "div", SafeHtmlUtils.htmlEscape(promptText) + (fieldDefinition.isRequired() ? "&nbsp;<span class='fsfe-RequiredIndicator'>*</span>" : ""));
			prompt.setStyleName(getPromptStyle());
			layout.add(prompt);
		}
		final String helpText = fieldDefinition.getHelpText();
		if (helpText != null && !helpText.isEmpty()) {
			// A subclass can return null from getHelpTextStyle to leave the help text out.
			final String helpTextStyle = getHelpTextStyle();
			if (helpTextStyle != null) {
				final HTMLPanel help = new HTMLPanel(environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN ? "p" : "div", SafeHtmlUtils.htmlEscape(helpText));
	
			
		help.setStyleName(helpTextStyle);
				layout.add(help);
			}
		}

		final TooltipButton stateButton = environment.createToggleStateButton();
		// With no alternate mode, or no button from the environment, the typed editor is added
		// directly and state stays VALUE.
		if ((!isTemplateEditorSupported() && !isJavaScriptEditorSupported() && !isNullSupported()) || stateButton == null) {
			layout.add(createEditor());
		} else {

			if (isNullSupported()) {
				nullLabel = new Label(LocalizedMessages.INSTANCE.nullValue());
				nullLabel.setStyleName("fsfe-NullLabel");
				// Clicking the null label also advances the state, so it acts like the button.
				nullLabel.addClickHandler(e -> toggleState());
			}
			if (isTemplateEditorSupported()) {
				templateEditor = environment.createSingleLineTemplateEditor();
				templateEditor.addFocusHandler(this);
				templateEditor.addValueChangeHandler(e -> onChange());
			}
			if (isJavaScriptEditorSupported()) {
				javaScriptEditor = environment.createCodeEditor(CodeEditor.Mode.JAVA_SCRIPT_TEMPLATE);
				javaScriptEditor.addFocusHandler(this);
				javaScriptEditor.addValueChangeHandler(e -> onChange());
			}
			toggleStateButton = (PushButton) stateButton.getTrigger();
			final HorizontalPanel editorsPanel = new HorizontalPanel();
			editorsPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			editorsPanel.setWidth("100%");
			editorPanel.setStyleName("fs-EditorPanel");
			editorsPanel.add(editorPanel);
			toggleStateButton.addClickHandler(e -> toggleState());
			editorsPanel.add(stateButton);
			editorsPanel.setCellWidth(stateButton, "28px");

			// createEditor is called during this constructor, before subclass fields are
			// initialized. updateState then puts the typed editor in the panel and fires onChange
			// once.
			typedEditor = createEditor();
			updateState();
			layout.add(editorsPanel);
		}
		this.errorMessage = new Label();
		errorMessage.setStyleName("fsfe-ErrorMessage");
		errorMessage.setVisible(false);
		layout.add(errorMessage);

		initWidget(layout);
	}

	public abstract Widget createEditor();

	public abstract T getValue();

	public abstract void setValue(T value);

	/**
	 * Null maps to null; any other value goes through String.valueOf.
	 */
	public String getValueAsString() {
		T value = getValue();
		return value == null ? null : String.valueOf(value);
	}

	public abstract void setValueFromString(String value);

	public abstract boolean isTemplateEditorSupported();

	public abstract boolean isJavaScriptEditorSupported();

	public abstract boolean isNullSupported();

	/**
	 * Example: in TEMPLATE state with template text Hello, the result is the TEMPLATE prefix
	 * followed by Hello. A null template or script gives null, the same result as the NULL state.
	 */
	public String getEncodedValue() {
		if (state == State.TEMPLATE) {
			final String template = templateEditor.getTemplate();
			if (template == null) {
				return null;
			}
			return state.getPrefix() + templateEditor.getTemplate();
		} else if (state == State.JAVASCRIPT) {
			final String javaScript = javaScriptEditor.getText();
			if (javaScript == null) {
				return null;
			}
			return state.getPrefix() + javaScript;
		} else if (state == State.NULL) {
			return null;
		} else {
			return getValueAsString();
		}
	}

	/**
	 * Resetting to VALUE first makes any string with no recognized prefix land in the typed
	 * editor. The template prefix is tested before the JavaScript prefix. A prefixed value whose
	 * editor was not built falls through to the plain-value branch. An empty string leaves the
	 * typed editor untouched. Null clears the typed editor and selects NULL only when a null label
	 * exists.
	 */
	public void setEncodedValue(String value) {
		state = State.VALUE;
		if (value != null) {
			if (isTemplateEditorSupported() && templateEditor != null && value.startsWith(State.TEMPLATE.getPrefix())) {
				templateEditor.setTemplate(value.substring(State.TEMPLATE.getPrefix().length()));
				state = State.TEMPLATE;
			} else if (isJavaScriptEditorSupported() && javaScriptEditor != null && value.startsWith(State.JAVASCRIPT.getPrefix())) {
				javaScriptEditor.setText(value.substring(State.JAVASCRIPT.getPrefix().length()));
				state = State.JAVASCRIPT;
			} else if(!value.isEmpty()) {
				setValueFromString(value);
			}
		} else {
			setValueFromString(null);
			if (isNullSupported() && nullLabel != null) {
				state = State.NULL;
			} 
		}
		// Redisplays the chosen widget and notifies the environment of the change.
		updateState();
	}
	
	public FieldDefinition getFieldDefinition() {
		return fieldDefinition;
	}

	@Override
	public void onFocus(FocusEvent theEvent) {
		if (environment != null) {
			environment.onFocus();
		}
	}

	@Override
	public void onBlur(BlurEvent theEvent) {
		if (environment != null) {
			environment.onBlur();
		}
	}

	public void onChange() {
		if (environment != null) {
			environment.onChange();
		}
	}
	
	public boolean validate() {
		return true;
	}

	protected String getPromptStyle() {
		return "fsfe-Prompt";
	}
	
	protected String getHelpTextStyle() {
		return "fsfe-HelpText";
	}

	/**
	 * Copies the definition's placeholder and required flag onto the element, so the browser's
	 * checkValidity can report a missing value to isValid.
	 */
	protected void applyAttributes(UIObject editor) {
		final String placeholder = getFieldDefinition().getPlaceholder();
		
		if (placeholder != null) {
			editor.getElement().setAttribute("placeholder", getFieldDefinition().getPlaceholder());
		}
		if (getFieldDefinition().isRequired()) {
			editor.getElement().setAttribute("required", "true");
		}
	}

	protected void setErrorMessage(String errorMessage) {
		if  (errorMessage != null) {
			this.errorMessage.setText(errorMessage);
			this.errorMessage.setVisible(true);
		} else {
			this.errorMessage.setVisible(false);
		}
	}
	
	/**
	 * The checks run in a fixed order and the first flag that is set picks the message, so a field
	 * that is both empty and mismatched reports a missing value. If the element has no
	 * checkValidity, the result is false; if it also has no validity object, the generic
	 * invalid-input message is shown.
	 */
	protected boolean isValid(Element element) {
		if (checkValidity(element)) {
			setErrorMessage(null);
			return true;
		} else {
			if (checkValueMissing(element)) {
				setErrorMessage(LocalizedMessages.INSTANCE.valueMissing());
			} else if (checkTypeMismatch(element)) {
				setErrorMessage(LocalizedMessages.INSTANCE.typeMismatch());
			} else if (checkPatternMismatch(element)) {
				setErrorMessage(LocalizedMessages.INSTANCE.patternMismatch());
			} else if (checkRangeOverflow(element)) {
				setErrorMessage(LocalizedMessages.INSTANCE.rangeOverflow());
			} else if (checkRangeUnderflow(element)) {
				setErrorMessage(LocalizedMessages.INSTANCE.rangeUnderflow());
			} else if (checkStepMismatch(element)) {
				setErrorMessage(LocalizedMessages.INSTANCE.stepMismatch());
			} else {
				setErrorMessage(LocalizedMessages.INSTANCE.inputInvalid());
			}
			return false;
		}
	}
	
	
	/**
	 * Cycles VALUE, TEMPLATE, JAVASCRIPT, NULL and back to VALUE, skipping unsupported modes.
	 * Example: with template unsupported but JavaScript and null supported, clicks go VALUE,
	 * JAVASCRIPT, NULL, then VALUE.
	 */
	private void toggleState() {
		if (state == State.VALUE) {
			if (isTemplateEditorSupported()) {
				state = State.TEMPLATE;
			} else if (isJavaScriptEditorSupported()) {
				state = State.JAVASCRIPT;
			} else if (isNullSupported()) {
				state = State.NULL;
			}
		} else if (state == State.TEMPLATE) {
			if (isJavaScriptEditorSupported()) {
				state = State.JAVASCRIPT;
			} else if (isNullSupported()) {
				state = State.NULL;
			} else {
				state = State.VALUE;
			}
		} else if (state == State.JAVASCRIPT) {
			if (isNullSupported()) {
				state = State.NULL;
			} else {
				state = State.VALUE;
			}
		} else if(state == State.NULL) {
			state = State.VALUE;
		}
		updateState();
		// Only a toggle back to VALUE focuses the typed editor. Focus is deferred until the
		// current event has been handled, so it applies to the widget just placed in the panel.
		if (state == State.VALUE) {
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
				@Override
				public void execute() {
					if (typedEditor instanceof Focusable) {
						((Focusable) typedEditor).setFocus(true);
					}
				}
			});
		}
	}

	/**
	 * NULL shows the same format icon as VALUE, looked up from the field type's message code.
	 * onActive runs after the code editor has been placed in the panel.
	 */
	private void updateState() {
		if (state == State.VALUE) {
			updateButton(environment.getFormatIcon(FieldFactory.FieldType.findByMsgCode(getFieldDefinition().getType())));
			editorPanel.setWidget(typedEditor);
		} else if (state == State.TEMPLATE) {
			updateButton(environment.getTemplateIcon());
			editorPanel.setWidget((Widget) templateEditor);
		} else if (state == State.JAVASCRIPT) {
			updateButton(environment.getJavaScriptIcon());
			editorPanel.setWidget((Widget) javaScriptEditor);
			javaScriptEditor.onActive();
		} else if (state == State.NULL) {
			updateButton(environment.getFormatIcon(FieldFactory.FieldType.findByMsgCode(getFieldDefinition().getType())));
			editorPanel.setWidget(nullLabel);
			
		}
		onChange();
	}

	/**
	 * All four faces get the same HTML, so the icon does not change on hover or press. Does
	 * nothing when no button was built.
	 */
	private void updateButton(String html) {
		if (toggleStateButton != null) {
			toggleStateButton.getUpHoveringFace().setHTML(html);
			toggleStateButton.getUpFace().setHTML(html);
			toggleStateButton.getDownHoveringFace().setHTML(html);
			toggleStateButton.getDownFace().setHTML(html);
		}
	}

	/**
	 * Reads one flag of the element's HTML5 validity state and returns false where the browser
	 * provides no validity object; the checks below follow the same pattern.
	 */
	protected native boolean checkValueMissing(Element elm) /*-{
		if (typeof elm.validity != 'undefined') {
			return elm.validity.valueMissing;
		}
		return false;
	}-*/;

	protected native boolean checkTypeMismatch(Element elm) /*-{
		if (typeof elm.validity != 'undefined') {
			return elm.validity.typeMismatch;
		}
		return false;
	}-*/;

	protected native boolean checkPatternMismatch(Element elm) /*-{
		if (typeof elm.validity != 'undefined') {
			return elm.validity.patternMismatch;
		}
		return false;
	}-*/;

	protected native boolean checkRangeUnderflow(Element elm) /*-{
		if (typeof elm.validity != 'undefined') {
			return elm.validity.rangeUnderflow;
		}
		return false;
	}-*/;

	protected native boolean checkRangeOverflow(Element elm) /*-{
		if (typeof elm.validity != 'undefined') {
			return elm.validity.rangeOverflow;
		}
		return false;
	}-*/;

	protected native boolean checkStepMismatch(Element elm) /*-{
		if (typeof elm.validity != 'undefined') {
			return elm.validity.stepMismatch;
		}
		return false;
	}-*/;

	/**
	 * Runs the browser's constraint validation on the element; returns false when the browser
	 * lacks checkValidity.
	 */
	protected native boolean checkValidity(Element elm) /*-{
		if (typeof elm.checkValidity != 'undefined') {
			return elm.checkValidity();
		}
		return false;
	}-*/;



}
