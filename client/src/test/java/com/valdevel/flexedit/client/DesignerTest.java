/*
 * Drives the form designer through its page. The tests cover reordering, removing and conditioning
 * fields, focus after adding a field, and a round trip through setFormDefinition and
 * getFormDefinition of one definition per type that everyType lists. Most tests build the page
 * with fields() and read the field order back as a string with names(). testRoundTrip builds its
 * input with add(), which keeps definitions and settings in step by index. That way each field
 * read back can be checked against the one put in, including the setting peculiar to its type.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.TextAreaElement;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.valdevel.flexedit.shared.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** The designer's jobs, through FormEditor and FormDesigner as the page joins them. */
public class DesignerTest extends FlexEditTestCase {

  /** Starts the page with one string field per name; the last one is open for editing. */
  private FormEditor fields(String... names) {
    // The page must be started before fields are added to it.
    startPage();
    for (String name : names) {
      addField(FieldFactory.FieldType.STRING, name);
    }
    return designer.getFormEditor();
  }

  /**
   * Joins names with no separator, which is readable only because the tests use one-letter names:
   * fields a, b, c give "abc".
   */
  private String names() {
    String names = "";
    for (FieldDefinition field : designer.getFormDefinition().getFields()) {
      names += field.getName();
    }
    return names;
  }

  /**
   * The target index is the insertion point counted in the list before the move. From abcd,
   * move(0, 2) puts a before c, giving bacd. From bacd, move(3, 1) puts d before the element at
   * index 1 (a), giving bdac.
   */
  public void testReorder() {
    FormEditor editor = fields("a", "b", "c", "d");
    // a dragged down with the gap shown above c, the index the drop handler passes
    editor.move(0, 2);
    assertEquals("bacd", names());
    // d dragged up with the gap shown above a
    editor.move(3, 1);
    assertEquals("bdac", names());
  }

  public void testRemove() {
    // Removing the third field, c, must leave a and b in their order.
    fields("a", "b", "c");
    // The remove button is found by its title, the localized remove tooltip, inside the field at
    // index 2.
    pressButton(select(field(2).getElement(), "[title='" + LocalizedMessages.INSTANCE.removeTooltip() + "']"));
    assertEquals("ab", names());
  }

  public void testOnIfOff() {
    fields("a", "b");
    // The on-if-off control of the second field holds three toggle buttons, picked below by index
    // 0, 1 and 2.
    Element onIfOff = select(field(1).getElement(), ".appcore-OnIfOffButton");
    pressButton(nth(onIfOff, ".gwt-ToggleButton", 1));
    ConditionDialog dialog = null;
    // Keeps the last ConditionDialog among the root panel's widgets. If none was opened, dialog
    // stays null and the next line fails.
    for (Widget widget : RootPanel.get()) {
      if (widget instanceof ConditionDialog) {
        dialog = (ConditionDialog) widget;
      }
    }
    TextAreaElement.as(select(dialog.getElement(), "textarea")).setValue("a == 'x'");
    // Clicks the first button in the dialog, which must store the typed condition on field b.
    click(select(dialog.getElement(), "button"));
    FieldDefinitionEditor editor = field(1).getFieldDefinitionEditor();
    assertEquals("a == 'x'", editor.getFieldDefintion().getCondition());
    assertTrue(nth(onIfOff, ".gwt-ToggleButton", 1).getClassName().contains("-down"));
    // Pressing toggle 0 must clear the condition back to null.
    pressButton(nth(onIfOff, ".gwt-ToggleButton", 0));
    assertNull(editor.getFieldDefintion().getCondition());
    // After toggle 2 and a reload, only field a is left as a row.
    pressButton(nth(onIfOff, ".gwt-ToggleButton", 2));
    press("Reload form definition");
    assertEquals(1, form.flexTable.getRowCount());
    assertEquals("a", row(0).getFieldDefinition().getName());
  }

  public void testNewFieldKeepsFocus() {
    fields("a", "b");
    // GWT waits up to 5000 ms for finishTest before failing the test.
    delayTestFinish(5000);
    // focus is deferred, so it is checked after the deferred commands of the add have run
    Scheduler.get().scheduleDeferred(() -> {
      // promptEditor is cast to Widget to reach its DOM element, which must be the document's
      // focused element.
      Element prompt = ((Widget) field(1).getFieldDefinitionEditor().promptEditor).getElement();
      assertSame(prompt, focused());
      finishTest();
    });
  }

  /**
   * Returns document.activeElement, the element holding focus.
   */
  private static native Element focused() /*-{
    return $doc.activeElement;
  }-*/;

  /**
   * Parallel to definitions: settings.get(i) reads back the type-specific setting of the
   * definition at index i, or null for a type without one.
   */
  private final List<FieldDefinition> definitions = new ArrayList<>();
  private final List<Function<FieldDefinition, Object>> settings = new ArrayList<>();

  /** Adds a definition with a name, a prompt and, where the type has one, a setting of its own. */
  @SuppressWarnings("unchecked")
  private <T extends FieldDefinition, V> void add(T definition, BiConsumer<T, V> set, Function<T, V> get, V value) {
    // Names and prompts come from the list size before the add, so the first definition is field0
    // with prompt "Field 0".
    definition.setName("field" + definitions.size());
    definition.setPrompt("Field " + definitions.size());
    if (set != null) {
      set.accept(definition, value);
    }
    definitions.add(definition);
    // The unchecked cast lets one list hold getters for different definition types. A null getter
    // yields null on both sides of the comparison.
    settings.add(field -> get == null ? null : get.apply((T) field));
  }

  /**
   * Builds an inner form of string fields from a comma list with autofill off, for example
   * "city,country" gives two fields.
   */
  private static FormDefinition form(String names) {
    FormDefinition form = new FormDefinition();
    for (String name : names.split(",")) {
      StringFieldDefinition field = new StringFieldDefinition();
      field.setName(name);
      field.setAutofill("off");
      form.addField(field);
    }
    return form;
  }

  /**
   * Joins names with commas, so a round-tripped inner form can be compared with the text that
   * built it.
   */
  private static String names(FormDefinition form) {
    String names = "";
    for (FieldDefinition field : form.getFields()) {
      names += (names.isEmpty() ? "" : ",") + field.getName();
    }
    return names;
  }

  /** One field of every type FieldFactory.createFieldDefinitionEditor(FieldDefinition) takes. */
  private void everyType() {
    // The order here fixes the index each definition has in testRoundTrip.
    add(new EmailFieldDefinition(), EmailFieldDefinition::setPlaceholder, EmailFieldDefinition::getPlaceholder, "you@example.org");
    add(new PhoneFieldDefinition(), PhoneFieldDefinition::setPlaceholder, PhoneFieldDefinition::getPlaceholder, "+1 555");
    add(new URLFieldDefinition(), URLFieldDefinition::setPlaceholder, URLFieldDefinition::getPlaceholder, "https://");
    add(new StringFieldDefinition(), StringFieldDefinition::setPattern, StringFieldDefinition::getPattern, "[a-z]+");
    add(new BooleanFieldDefinition(), null, null, null);
    add(new NumberFieldDefinition(), NumberFieldDefinition::setMax, NumberFieldDefinition::getMax, 10.5);
    add(new TextFieldDefinition(), TextFieldDefinition::setPlaceholder, TextFieldDefinition::getPlaceholder, "Story");
    add(new DateFieldDefinition(), null, null, null);
    add(new DateTimeFieldDefinition(), null, null, null);
    add(new TimeFieldDefinition(), null, null, null);
    add(new DurationFieldDefinition(), null, null, null);
    add(new TimerFieldDefinition(), TimerFieldDefinition::setRoundBy, TimerFieldDefinition::getRoundBy, TimerFieldDefinition.RoundBy.HOUR);
    add(new ScaleFieldDefinition(), ScaleFieldDefinition::setUpperBound, ScaleFieldDefinition::getUpperBound, 7);
    add(new GridFieldDefinition(), GridFieldDefinition::setRows, GridFieldDefinition::getRows, "r1,r2");
    add(new OptionFieldDefinition(), OptionFieldDefinition::setRadioStyle, OptionFieldDefinition::isRadioStyle, true);
    add(new ListFieldDefinition(), ListFieldDefinition::setChoices, ListFieldDefinition::getChoices, "x,y");
    add(new MultipleChoiceFieldDefinition(), MultipleChoiceFieldDefinition::setChoices, MultipleChoiceFieldDefinition::getChoices, "x,y");
    add(new CheckboxesFieldDefinition(), CheckboxesFieldDefinition::setOther, CheckboxesFieldDefinition::isOther, true);
    add(new TableFieldDefinition(), TableFieldDefinition::setMax, TableFieldDefinition::getMax, 7);
    add(new JavaScriptFieldDefinition(), JavaScriptFieldDefinition::setPlaceholder, JavaScriptFieldDefinition::getPlaceholder, "1 + 1");
    add(new JsonFieldDefinition(), JsonFieldDefinition::setPlaceholder, JsonFieldDefinition::getPlaceholder, "{}");
    add(new TemplateFieldDefinition(), TemplateFieldDefinition::setPlaceholder, TemplateFieldDefinition::getPlaceholder, "Dear ${name}");
    add(new UploadFieldDefinition(), UploadFieldDefinition::setFileType, UploadFieldDefinition::getFileType, "PDF");
    add(new MarkdownFieldDefinition(), MarkdownFieldDefinition::setMarkdown, MarkdownFieldDefinition::getMarkdown, "# Hi");
    add(new SignatureFieldDefinition(), SignatureFieldDefinition::setWidth, SignatureFieldDefinition::getWidth, 500);
    add(new SectionFieldDefinition(), null, null, null);
    add(new OptionalSectionFieldDefinition(), OptionalSectionFieldDefinition::setSwitchLabel, OptionalSectionFieldDefinition::getSwitchLabel, "More");
    add(new SelectableSectionFieldDefinition(), SelectableSectionFieldDefinition::setChoices, SelectableSectionFieldDefinition::getChoices, "Yes,No");
    add(new RepeatingSectionFieldDefinition(), RepeatingSectionFieldDefinition::setMax, RepeatingSectionFieldDefinition::getMax, 3);
    add(new ParagraphFieldDefinition(), null, null, null);
    add(new IFrameFieldDefinition(), IFrameFieldDefinition::setSrcUrl, IFrameFieldDefinition::getSrcUrl, "about:blank");
    add(new ImageFieldDefinition(), ImageFieldDefinition::setImageUrl, ImageFieldDefinition::getImageUrl, "a.png");
    add(new VideoFieldDefinition(), VideoFieldDefinition::setVideoUrl, VideoFieldDefinition::getVideoUrl, "a.mp4");
    // For name and address fields the setting is the inner form, compared through its comma-joined
    // field names.
    add(new NameFieldDefinition(), (d, v) -> d.setFormDefinition(form(v)), d -> names(d.getFormDefinition()), "prefix,givenName,familyName");
    add(new AddressFieldDefinition(), (d, v) -> d.setFormDefinition(form(v)), d -> names(d.getFormDefinition()), "city,country");
    // form() turns autofill off on the inner field
    add(new CreditCardFieldDefinition(), (d, v) -> d.setFormDefinition(form("cardnumber")),
        d -> ((StringFieldDefinition) d.getFormDefinition().getFields().get(0)).getAutofill(), "off");
  }

  /**
   * Checks, per index, class, type, name, prompt and setting. The type string is each assertion's
   * message so a failure names the field type.
   */
  public void testRoundTrip() {
    startPage();
    everyType();
    FormDefinition formDefinition = new FormDefinition();
    // The definitions list itself is handed to the designer.
    formDefinition.setFields(definitions);
    // detached, so that the video preview's player is not fetched from outside
    designer.removeFromParent();
    designer.setFormDefinition(formDefinition);
    List<FieldDefinition> fields = designer.getFormDefinition().getFields();
    // No field may be dropped or added by the round trip.
    assertEquals(definitions.size(), fields.size());
    for (int i = 0; i < fields.size(); i++) {
      FieldDefinition expected = definitions.get(i);
      FieldDefinition field = fields.get(i);
      String type = expected.getType();
      assertEquals(type, expected.getClass(), field.getClass());
      assertEquals(type, expected.getType(), field.getType());
      // a field that holds no value has no variable, so no name
      assertEquals(type, field(i).getFieldDefinitionEditor().isVariableSupported() ? expected.getName() : null,
          field.getName());
      assertEquals(type, expected.getPrompt(), field.getPrompt());
      // For types added with null getters, both sides compare as null.
      assertEquals(type, settings.get(i).apply(expected), settings.get(i).apply(field));
    }
  }
}
