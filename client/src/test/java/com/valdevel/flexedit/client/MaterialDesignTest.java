/*
 * Builds a preview form under a host environment that asks for the Material Design layout. It
 * checks that each field definition gets its material editor class and that set values come back
 * unchanged. It also checks that upgraded switches, check boxes and radio buttons show those
 * values, that user edits raise the host's change count, and that validation marks only the
 * required field. add records each field with its expected editor and value in shared lists and
 * maps, which the one test then walks. The Material Design Lite script is injected before the form
 * is built and upgraded.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.valdevel.appcore.client.TooltipButton;
import com.valdevel.flexedit.client.material.MaterialDesignCheckboxesFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignDateFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignDateTimeFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignDurationFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignEmailFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignGridFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignListFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignMultipleChoiceFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignNumberFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignPhoneFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignScaleFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignStringFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignSwitchFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignTableFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignTextFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignTimeFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignURLFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignUploadFieldEditor;
import com.valdevel.flexedit.client.material.MaterialDesignUtils;
import com.valdevel.flexedit.shared.BooleanFieldDefinition;
import com.valdevel.flexedit.shared.CheckboxesFieldDefinition;
import com.valdevel.flexedit.shared.DateFieldDefinition;
import com.valdevel.flexedit.shared.DateTimeFieldDefinition;
import com.valdevel.flexedit.shared.DurationFieldDefinition;
import com.valdevel.flexedit.shared.EmailFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.valdevel.flexedit.shared.GridFieldDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.valdevel.flexedit.shared.MultipleChoiceFieldDefinition;
import com.valdevel.flexedit.shared.NumberFieldDefinition;
import com.valdevel.flexedit.shared.PhoneFieldDefinition;
import com.valdevel.flexedit.shared.ScaleFieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.valdevel.flexedit.shared.TableFieldDefinition;
import com.valdevel.flexedit.shared.TextFieldDefinition;
import com.valdevel.flexedit.shared.TimeFieldDefinition;
import com.valdevel.flexedit.shared.URLFieldDefinition;
import com.valdevel.flexedit.shared.UploadFieldDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A form rendered by a host whose environment chooses the Material Design layout. */
public class MaterialDesignTest extends FlexEditTestCase {

  /**
   * Counted by Host.onChange; each simulated user edit below must raise it.
   */
  private int changes;
  /**
   * Kept in the order added, which becomes the order of the form's fields.
   */
  private final List<FieldDefinition> fields = new ArrayList<>();
  /**
   * Expected editor class by field name, compared for the exact class.
   */
  private final Map<String, Class<?>> editors = new HashMap<>();
  /**
   * Values to set and expect back; a field added with a null value has no entry here.
   */
  private final Map<String, String> content = new HashMap<>();

  /** The host: no icons, no state button, and it counts the changes it is told of. */
  private class Host implements FormEnvironment {
    public Layout getLayout() { return Layout.MATERIAL_DESIGN; }
    public String getUploadPath() { return "/uploadFiles"; }
    public String getFormatIcon(FieldFactory.FieldType fieldType) { return ""; }
    public String getAddIcon() { return ""; }
    public String getRemoveIcon() { return ""; }
    public String getStartIcon() { return ""; }
    public String getStopIcon() { return ""; }
    public String getTemplateIcon() { return ""; }
    public String getJavaScriptIcon() { return ""; }
    public String getNullIcon() { return ""; }
    public TemplateEditor createSingleLineTemplateEditor() { return new StringEditor(); }
    public TemplateEditor createMultiLineTemplateEditor() { return new TextEditor(); }
    /**
     * Every code editor is a default one in the material layout, whatever the mode.
     */
    public CodeEditor createCodeEditor(CodeEditor.Mode mode) { return new DefaultCodeEditor(Layout.MATERIAL_DESIGN); }
    public TooltipButton createToggleStateButton() { return null; }
    public void showProgress(boolean visible) { }
    public void setProgress(int progress) { }
    public void onFocus() { }
    public void onBlur() { }
    /**
     * The one host callback with an effect; the test reads changes before and after each edit.
     */
    public void onChange() { changes++; }
  }

  /** A field, the material editor it must get, and a value that must come back (null: none). */
  private <D extends FieldDefinition> D add(String name, D field, Class<?> editor, String value) {
    // Returns the field with its own type, so callers can chain setChoices or keep it to set
    // bounds, columns and types.
    field.setName(name);
    fields.add(field);
    editors.put(name, editor);
    if (value != null) {
      content.put(name, value);
    }
    return field;
  }

  /**
   * Looks the editor up by field name in the form's map, so the checks do not depend on row
   * positions.
   */
  private FieldEditor<Object> editor(String name) {
    return form.fieldsMap.get(name);
  }

  public void testMaterialForm() {
    ScriptInjector.fromString(GWT.<Scripts>create(Scripts.class).materialDesignLite().getText())
        .setWindow(ScriptInjector.TOP_WINDOW).inject();
    // The expected date-time is a local minute reformatted with seconds, milliseconds and zone
    // offset, so it matches in whatever time zone the browser runs.
    String meeting = DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
        .format(DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm").parse("2024-05-06T07:08"));
    add("on", new BooleanFieldDefinition(), MaterialDesignSwitchFieldEditor.class, "true");
    add("count", new NumberFieldDefinition(), MaterialDesignNumberFieldEditor.class, "4.5");
    add("phone", new PhoneFieldDefinition(), MaterialDesignPhoneFieldEditor.class, "+1 555 0100");
    add("site", new URLFieldDefinition(), MaterialDesignURLFieldEditor.class, "http://example.com/");
    add("mail", new EmailFieldDefinition(), MaterialDesignEmailFieldEditor.class, "ada@example.com");
    add("notes", new TextFieldDefinition(), MaterialDesignTextFieldEditor.class, "Dear Ada");
    add("name", new StringFieldDefinition(), MaterialDesignStringFieldEditor.class, "Ada");
    add("meeting", new DateTimeFieldDefinition(), MaterialDesignDateTimeFieldEditor.class, meeting);
    add("start", new TimeFieldDefinition(), MaterialDesignTimeFieldEditor.class, "07:08");
    add("length", new DurationFieldDefinition(), MaterialDesignDurationFieldEditor.class, "1:02:03");
    add("day", new DateFieldDefinition(), MaterialDesignDateFieldEditor.class, "2024-05-06");
    ScaleFieldDefinition scale = add("rating", new ScaleFieldDefinition(), MaterialDesignScaleFieldEditor.class, "3");
    scale.setLowerBound(1);
    scale.setUpperBound(5);
    // Grid values name the column picked for each row: c2 for r1, c1 for r2.
    GridFieldDefinition grid = add("grid", new GridFieldDefinition(), MaterialDesignGridFieldEditor.class, "c2,c1");
    grid.setRows("r1,r2");
    grid.setColumns("c1,c2");
    add("choice", new MultipleChoiceFieldDefinition(), MaterialDesignMultipleChoiceFieldEditor.class, "B")
        .setChoices("A,B,C");
    // One slot per choice, so ,y, ticks only y.
    add("boxes", new CheckboxesFieldDefinition(), MaterialDesignCheckboxesFieldEditor.class, ",y,")
        .setChoices("x,y,z");
    // its cells are inline editors: a material check box and a template editor
    TableFieldDefinition table = add("table", new TableFieldDefinition(), MaterialDesignTableFieldEditor.class, "true,Hi");
    table.setHeaders("Done,Label");
    table.setColumns("done,label");
    // One BOOLEAN and one TEMPLATE column, so true,Hi fills a single row.
    table.setTypes("BOOLEAN,TEMPLATE");
    // Upload values list name, MIME type, size and path; IMAGE limits accept to image types, as
    // checked below.
    add("files", new UploadFieldDefinition(), MaterialDesignUploadFieldEditor.class, "a.png,image/png,5,/uploaded/1").setFileType("IMAGE");
    add("size", new ListFieldDefinition(), MaterialDesignListFieldEditor.class, "M").setChoices("S,M,L");
    // Choices come from a template expression and no value is set; this field must not be marked
    // invalid.
    add("dynamic", new ListFieldDefinition(), MaterialDesignListFieldEditor.class, null).setChoices("${sizes}");
    // Required but given no value, so validation must fail on this field.
    add("required", new StringFieldDefinition(), MaterialDesignStringFieldEditor.class, null).setRequired(true);
    FormDefinition definition = new FormDefinition();
    definition.setFields(fields);

    // The test builds its own form under the test host; startPage is not called here, so no
    // designer or page buttons exist.
    form = new Form(new Host());
    RootLayoutPanel.get().add(form);
    form.setFormDefinition(definition);
    // Runs after setFormDefinition, so the material widgets exist when upgraded; the is-upgraded
    // check on the switch depends on it.
    MaterialDesignUtils.upgradeDom();
    for (FieldDefinition field : fields) {
      // Exact class equality, so a subclass or a non-material editor fails, with the field name as
      // the message.
      assertEquals(field.getName(), editors.get(field.getName()), editor(field.getName()).getClass());
    }
    assertTrue(select(editor("on").getElement(), ".mdl-switch").getClassName().contains("is-upgraded"));
    assertTrue(select(editor("files").getElement(), "input[type=file]").getAttribute("accept").startsWith("image/*,"));

    form.setContent(content);
    Map<String, String> got = form.getContent();
    // Only keys with an expected value are checked; fields without one may be missing or empty in
    // got.
    for (Map.Entry<String, String> entry : content.entrySet()) {
      assertEquals(entry.getKey(), entry.getValue(), got.get(entry.getKey()));
    }
    // the upgraded switch, check boxes and radio buttons show the values set
    assertEquals(1, count(editor("on").getElement(), ".is-checked"));
    assertEquals("y", select(editor("boxes").getElement(), ".is-checked").getInnerText());
    // Changing the choice from B to C must leave one checked radio, C, so the earlier one is
    // cleared.
    content.put("choice", "C");
    form.setContent(content);
    assertEquals(1, count(editor("choice").getElement(), ".is-checked"));
    assertEquals("C", select(editor("choice").getElement(), ".is-checked").getInnerText());

    // a user's change: a click on a check box or radio button, else the input's change event
    for (String name : new String[] {"name", "mail", "phone", "site", "notes", "on", "table", "day",
        "meeting", "start", "length", "rating"}) {
      int before = changes;
      Element input = select(editor(name).getElement(), "input, textarea");
      // A click both changes a checkbox or radio and fires its events; any other input needs only
      // a change event, since the test checks the notice, not the value.
      if (input.getPropertyString("type").matches("checkbox|radio")) {
        InputElement.as(input).click();
      } else {
        input.dispatchEvent(Document.get().createChangeEvent());
      }
      assertTrue(name, changes > before);
    }

    // the dynamic list comes before the required field and must not stop the validation
    assertFalse(form.validate());
    // The invalid mark is a class on the editor's parent element, not on the editor itself.
    assertTrue(editor("required").getElement().getParentElement().getClassName().contains("fsfe-InvalidField"));
    assertFalse(editor("dynamic").getElement().getParentElement().getClassName().contains("fsfe-InvalidField"));
  }
}
