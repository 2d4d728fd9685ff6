/*
 * Declares the user-facing texts of the form editor and form designer as methods of a GWT Messages
 * interface, each carrying its default English text. Callers reach them through the shared
 * INSTANCE and call a method wherever a prompt, hint, tooltip or validation message is needed.
 * Methods that take parameters fill the numbered placeholders {0}, {1} from their arguments in
 * order. In the shown code, the JavaScript definition editor reads placeholder and
 * placeholderHint, and the list field editor reads dynamicEditor when its choices are a template.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.Messages;

public interface LocalizedMessages extends Messages {
    /**
     * GWT.create builds the implementation through deferred binding. Editors share this single
     * instance.
     */
    LocalizedMessages INSTANCE = GWT.create(LocalizedMessages.class);

    @DefaultMessage("Selection Layout")
    String selectionLayout();

    @DefaultMessage("Allow multiple choice")
    String useMultipleChoice();

    @DefaultMessage("Choices")
    @Description("choicesPrompt")
    String choicesPrompt();

    /**
     * choicePrompt and valuePrompt are singular labels, distinct from the plural choicesPrompt;
     * each is its own key with its own translation.
     */
    @DefaultMessage("Choice")
    @Description("choicePrompt")
    String choicePrompt();

    @DefaultMessage("Value")
    @Description("valuePrompt")
    String valuePrompt();

    /**
     * {0} is replaced by the argument, so defaultChoice(2) gives "Default choice 2".
     */
    @DefaultMessage("Default choice {0}")
    @Description("defaultChoice")
    String defaultChoice(int index);

    /**
     * Works like defaultChoice: defaultValue(1) gives "Default value 1".
     */
    @DefaultMessage("Default value {0}")
    @Description("defaultValue")
    String defaultValue(int index);

    @DefaultMessage("Add choice")
    String addChoice();

    @DefaultMessage("Remove choice")
    String removeChoice();

    @DefaultMessage("Selectable Form")
    String selectableFormPrompt();

    @DefaultMessage("Remove")
    String removeTooltip();

    @DefaultMessage("Move this option one entry up")
    String moveOptionUpTooltip();

    @DefaultMessage("Move this option one entry down")
    String moveOptionDownTooltip();

    @DefaultMessage("Delete this option from the options list")
    String removeOptionTooltip();

    @DefaultMessage("Set as preselected option (default)")
    String setDefaultOptionTooltip();

    @DefaultMessage("Add new option field")
    String addOptionTooltip();

    /**
     * The argument fills {0}: addFieldTooltip("Email") gives "Add Email field".
     */
    @DefaultMessage("Add {0} field")
    @Description("addFieldTooltip")
    String addFieldTooltip(String fieldName);

    @DefaultMessage("Add a field")
    String addFieldPlaceholder();

    @DefaultMessage("Preview")
    String preview();

    @DefaultMessage("Variable Name")
    String defaultVariableName();

    @DefaultMessage("Prompt")
    String defaultPrompt();

    /**
     * variable and variableHint share the default "Variable name", as do pattern and patternHint;
     * a translation can still give each key different wording.
     */
    @DefaultMessage("Variable name")
    String variable();

    @DefaultMessage("Variable name")
    String variableHint();

    @DefaultMessage("Prompt")
    String prompt();

    @DefaultMessage("Optional prompt text")
    String promptHint();

    @DefaultMessage("Pattern/format")
    String pattern();

    @DefaultMessage("Pattern/format")
    String patternHint();

    /**
     * placeholder() labels the prompt row in the definition editors. placeholderHint() goes into
     * the HTML placeholder attribute of the input box.
     */
    @DefaultMessage("Placeholder")
    String placeholder();

    @DefaultMessage("Placeholder")
    String placeholderHint();

    @DefaultMessage("Minimum value")
    String minValue();

    @DefaultMessage("Maximum value")
    String maxValue();

    @DefaultMessage("Step")
    String step();

    @DefaultMessage("Name")
    String name();

    /**
     * value() has the same default text as valuePrompt() but is a separate method, so both must be
     * kept and translated.
     */
    @DefaultMessage("Value")
    String value();

    @DefaultMessage("Options")
    String options();

    @DefaultMessage("Style")
    String style();

    @DefaultMessage("List")
    String style_list();

    @DefaultMessage("Radio Buttons")
    String style_radio();

    /**
     * fieldEditor("List") gives "List field".
     */
    @DefaultMessage("{0} field")
    @Description("fieldEditor")
    String fieldEditor(String type);

    @DefaultMessage("Choices")
    String choices();

    /**
     * Shown as the placeholder of the choices template editor. A comma list is split by
     * SharedUtils.fromCSV in ListFieldEditor, and text containing "${" is treated as a template.
     */
    @DefaultMessage("To list all possible choices in choice fields, you can either enter a comma separated list of options or provide a template to populate the list dynamically based on other fields.")
    String choicesHint();

    @DefaultMessage("Values")
    String values();

    /**
     * Matches ListFieldEditor: when a value is missing at a position, the choice text itself is
     * stored.
     */
    @DefaultMessage("Provide a comma separated list of values to save the selected option or leave empty to save the choice, a template on values is possible too.")
    String valuesHint();

    @DefaultMessage("Select all")
    String selectAll();

    @DefaultMessage("Other:")
    String other();

    @DefaultMessage("Provide another option field to select any option")
    String enableOther();

    @DefaultMessage("Preselection")
    String defaultValues();

    /**
     * Preselection entries use commas as separators, the same separator as the choices and values
     * lists.
     */
    @DefaultMessage("Provide one or more values that should be preselected when the form is loaded. Separate multiple values with commas (,) and keep in mind that for a slider the is no enforcement on correct single or interval values from the upper and lower boundaries.")
    String defaultValuesHint();

    @DefaultMessage("Boundaries")
    String boundaries();

    @DefaultMessage("Lower label")
    String lowerLabel();

    @DefaultMessage("Upper label")
    String upperLabel();

    @DefaultMessage("Label for minimum value")
    String lowerLabelHint();

    @DefaultMessage("Label for maximum value")
    String upperLabelHint();

    @DefaultMessage("Columns")
    String gridColumns();

    /**
     * Columns and rows accept commas or newlines as separators, while the choices hint describes a
     * comma list only.
     */
    @DefaultMessage("Comma or newline separated list of columns")
    String gridColumnsHint();

    @DefaultMessage("Rows")
    String gridRows();

    @DefaultMessage("Comma or newline separated list of rows")
    String gridRowsHint();

    @DefaultMessage("Allow multiple selections per row")
    String gridMultiselect();

    @DefaultMessage("Show checkbox(es) column")
    String gridCheckboxes();

    @DefaultMessage("Hours")
    String hours();

    @DefaultMessage("Minutes")
    String minutes();

    @DefaultMessage("Seconds")
    String seconds();

    @DefaultMessage("Allow multiple file uploads")
    String multiple();

    @DefaultMessage("Allow multiple files to be uploaded and stored")
    String multipleHint();

    @DefaultMessage("Generate download link")
    String generatePublicUrl();

    @DefaultMessage("Generate a download link to all files and direct links per file")
    String generatePublicUrlHint();

    /**
     * filesSelected(3) gives "3 file(s) selected".
     */
    @DefaultMessage("{0} file(s) selected")
    String filesSelected(int size);

    @DefaultMessage("Help")
    String help();

    @DefaultMessage("Optional help text")
    String helpHint();

    /**
     * required and requiredLabel return the same text and optionalLabel is its counterpart; they
     * are separate keys, so removing one breaks its callers even though the text looks duplicated.
     */
    @DefaultMessage("Required")
    String required();
    
    @DefaultMessage("Required")
    String requiredLabel();
    
    @DefaultMessage("Optional")
    String optionalLabel();
    
    @DefaultMessage("Advanced")
    String advanced();
    
    @DefaultMessage("Valid input required")
    String validInputRequired();

    /**
     * ListFieldEditor shows this label instead of the drop-down when the choices contain "${".
     */
    @DefaultMessage("The editor for this field is generated dynamically during runtime and cannot be configured directly here.")
    String dynamicEditor();

    @DefaultMessage("Image URL")
    String imageUrl();

    @DefaultMessage("Provide a direct image URL")
    String imageUrlHint();

    @DefaultMessage("Align")
    String align();

    @DefaultMessage("Left")
    String alignLeft();

    @DefaultMessage("Center")
    String alignCenter();

    @DefaultMessage("Right")
    String alignRight();

    @DefaultMessage("Video URL")
    String videoUrl();

    @DefaultMessage("Provide a direct HTML5 video URL")
    String videoUrlHint();

    @DefaultMessage("Width")
    String width();

    @DefaultMessage("Optional width in pixel (px) or percentage (%)")
    String widthHint();

    @DefaultMessage("Height")
    String height();

    @DefaultMessage("Optional height in pixel (px) or percentage (%)")
    String heightHint();

    @DefaultMessage("IFrame URL")
    String iframeUrl();

    @DefaultMessage("Provide a direct URL to be included as IFrame")
    String iframeUrlHint();

    @DefaultMessage("Upload")
    String upload();

    @DefaultMessage("Cancel")
    String cancelUpload();
    
    @DefaultMessage("Upload cancelled")
    String uploadCancelled();

    @DefaultMessage("Click for more information")
    String showHelpTooltip();

    @DefaultMessage("Section & Layout")
    String categoryLayout();

    @DefaultMessage("Text & Number")
    String categoryTextNumber();

    @DefaultMessage("Date & Time")
    String categoryDateTime();

    @DefaultMessage("Selections")
    String categorySelections();

    @DefaultMessage("Compound")
    String categoryCompound();

    @DefaultMessage("Name")
    String formName();

    @DefaultMessage("Description")
    String formDescription();

    @DefaultMessage("Add section")
    String addSection();

    @DefaultMessage("Min sections")
    String repeatingSectionsMin();

    @DefaultMessage("Max sections")
    String repeatingSectionsMax();

    @DefaultMessage("Section name (for display)")
    String repeatingSectionSaveAsPrompt();

    /**
     * repeatingSectionSaveAs describes the saved name as a JSON array, while tableSaveAs below
     * describes an object containing rows.
     */
    @DefaultMessage("Saved name (of JSON array)")
    String repeatingSectionSaveAs();

    @DefaultMessage("Prompt text")
    String repeatingSectionSaveAsBox();

    @DefaultMessage("Section name (for display)")
    String tableSaveAsPrompt();

    /**
     * Takes two arguments in order: tableSaveAs("orders", "rows") gives "Saved name (of object
     * containing rows): orders.rows".
     */
    @DefaultMessage("Saved name (of object containing rows): {0}.{1}")
    String tableSaveAs(String field, String suffix);

    @DefaultMessage("Prompt text")
    String tableSaveAsBox();

    @DefaultMessage("Section fields")
    String repeatingSectionFields();

    @DefaultMessage("Fields marked * are required")
    String requiredFields();

    /**
     * This method and the five after it carry the names of the HTML constraint validation
     * ValidityState flags, from valueMissing through stepMismatch, so each text lines up with one
     * browser validity flag.
     */
    @DefaultMessage("Value missing. Do not forget to uncheck optional for this field to make it required.")
    String valueMissing();

    @DefaultMessage("Invalid value.")
    String typeMismatch();

    @DefaultMessage("Please enter a value in the required format.")
    String patternMismatch();

    /**
     * rangeOverflow means the value lies above the allowed maximum, hence the request for a
     * smaller value; rangeUnderflow below is the reverse case.
     */
    @DefaultMessage("Please enter a smaller value.")
    String rangeOverflow();

    @DefaultMessage("Please enter a greater value.")
    String rangeUnderflow();

    @DefaultMessage("Please enter a value that matches the required step size.")
    String stepMismatch();

    @DefaultMessage("Please enter a valid input.")
    String inputInvalid();

    /**
     * noOptionChecked and the four messages after it cover empty input for option lists,
     * selections, missing options, file uploads and signatures.
     */
    @DefaultMessage("Nothing selected. Please select at least one option or unselect the field to make it optional.")
    String noOptionChecked();

    @DefaultMessage("Selection required. Please relax the form to make this field optional.")
    String selectionRequired();

    @DefaultMessage("Option missing. Please relax the form to make this field optional.")
    String optionMissing();

    @DefaultMessage("No file picked. Please relax the form to make this field optional.")
    String noFilePicked();

    @DefaultMessage("Please create a signature.")
    String noSignature();

    /**
     * columnsDescription asks for one expression per column separated by an empty line, unlike the
     * comma-separated lists used for choices and values.
     */
    @DefaultMessage("Columns")
    String columnsPrompt();

    @DefaultMessage("Describe columns by an expression per column. Separate columns by an empty line.")
    String columnsDescription();

    @DefaultMessage("Column header")
    String tableHeader();

    @DefaultMessage("Column name")
    String tableColumn();

    @DefaultMessage("Column type")
    String tableType();

    @DefaultMessage("Constraints")
    String tableConstraints();

    @DefaultMessage("Column width")
    String tableWidth();

    /**
     * tableDefaultHeader, tableDefaultColumn and tableDefaultType are ordinary messages, so a
     * locale's translation replaces them like any other text, including the upper-case STRING.
     */
    @DefaultMessage("Header")
    String tableDefaultHeader();

    @DefaultMessage("column")
    String tableDefaultColumn();

    @DefaultMessage("STRING")
    String tableDefaultType();

    @DefaultMessage("")
    String tableDefaultConstraints();

    @DefaultMessage("")
    String tableDefaultWidth();

    @DefaultMessage("Min rows")
    String tableRowsMin();

    @DefaultMessage("Max rows")
    String tableRowsMax();

    @DefaultMessage("Left aligned")
    String labelLeft();

    @DefaultMessage("Centered")
    String labelCenter();

    @DefaultMessage("Right aligned")
    String labelRight();

    @DefaultMessage("Field set")
    String includes();

    @DefaultMessage("Name prefix")
    String namePrefix();

    @DefaultMessage("Additional name")
    String additionalName();

    @DefaultMessage("Name suffix")
    String nameSuffix();

    @DefaultMessage("Address line 1")
    String addressLine1();

    @DefaultMessage("Address line 2")
    String addressLine2();

    /**
     * city, state, postalCode and country also appear with identical texts in LookupMessages; each
     * interface is translated on its own, so editing one leaves the other unchanged.
     */
    @DefaultMessage("City / Locality / Town / Township / Village / Hamlet")
    String city();

    @DefaultMessage("State / Directional prefix")
    String state();
    
    @DefaultMessage("Zip Code")
    String postalCode();
    
    @DefaultMessage("Country")
    String country();

    @DefaultMessage("Enable autofill")
    String autofill();
    
    @DefaultMessage("Use predefined field combination")
    String enableAutofill();
    
    @DefaultMessage("Allowed file types")
    String mimeTypePrompt();
    
    @DefaultMessage("Field switch label")
    String optionalSectionSwitchLabel();
    
    @DefaultMessage("Fields shown when the switch is on")
    String optionalSectionOnFields();
    
    @DefaultMessage("Fields shown when the switch is off")
    String optionalSectionOffFields();
    
    @DefaultMessage("Markdown")
    String markdownPrompt();
    
    @DefaultMessage("Autostart upon load")
    String timerAutostartPrompt();
    
    @DefaultMessage("Start timer immediately when the form has loaded and stop the timer automatically upon completion")
    String timerAutostart();
    
    /**
     * timerRoundByPrompt and timerRoundPrompt are separate keys with different texts, "Round to"
     * and "Round duration to".
     */
    @DefaultMessage("Round to")
    String timerRoundByPrompt();
    
    @DefaultMessage("Round duration to")
    String timerRoundPrompt();
    
    /**
     * timerEditablePrompt is the short label and timerEditable the longer explanation, the same
     * prompt and text pairing used by timerAutostartPrompt and timerAutostart above.
     */
    @DefaultMessage("Manually editable")
    String timerEditablePrompt();
    
    @DefaultMessage("Allow to change timer manually")
    String timerEditable();
    
    /**
     * Returns the four-letter text "null" as an ordinary string, not a Java null.
     */
    @DefaultMessage("null")
    String nullValue();
}
