/*
 * Drives the preview form of a started page through its field editors. Each test builds a form
 * definition from named field definitions and hands it to the form. It then sets content, acts on
 * the rendered DOM by clicks, typed values and dispatched events, and reads the content back.
 * Content is a map from field name to string, so each editor's encoding of its value is checked as
 * it comes out of getContent. startPage runs first in every test because it fills form, designer,
 * changeLabel and the page's buttons.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.dom.client.CanvasElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.dom.client.TextAreaElement;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.UIObject;
import com.valdevel.flexedit.shared.CheckboxesFieldDefinition;
import com.valdevel.flexedit.shared.DateFieldDefinition;
import com.valdevel.flexedit.shared.DateTimeFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.valdevel.flexedit.shared.GridFieldDefinition;
import com.valdevel.flexedit.shared.IFrameFieldDefinition;
import com.valdevel.flexedit.shared.ImageFieldDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.valdevel.flexedit.shared.MarkdownFieldDefinition;
import com.valdevel.flexedit.shared.MultipleChoiceFieldDefinition;
import com.valdevel.flexedit.shared.OptionFieldDefinition;
import com.valdevel.flexedit.shared.OptionalSectionFieldDefinition;
import com.valdevel.flexedit.shared.RepeatingSectionFieldDefinition;
import com.valdevel.flexedit.shared.ScaleFieldDefinition;
import com.valdevel.flexedit.shared.SelectableSectionFieldDefinition;
import com.valdevel.flexedit.shared.SignatureFieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.valdevel.flexedit.shared.TableFieldDefinition;
import com.valdevel.flexedit.shared.TemplateFieldDefinition;
import com.valdevel.flexedit.shared.TimerFieldDefinition;
import com.valdevel.flexedit.shared.UploadFieldDefinition;
import com.valdevel.flexedit.shared.VideoFieldDefinition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The field editors of the preview form, each given values of its own through Set and Get. */
public class FieldEditorsTest extends FlexEditTestCase {

  /**
   * A data URL of a PNG image, handed to the signature field as a stored value; only the data URL
   * prefix of what comes back is compared.
   */
  private static final String PNG = "data:image/png;base64,"
      + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

  /**
   * Returns the same instance with its own type, so a definition can be named inline and still
   * have its type-specific setters called afterwards.
   */
  private static <T extends FieldDefinition> T named(T field, String name) {
    field.setName(name);
    return field;
  }

  /**
   * The tests read row(i) of the preview form as the i-th field given here, so the order of the
   * arguments matters.
   */
  private static FormDefinition formOf(FieldDefinition... fields) {
    FormDefinition definition = new FormDefinition();
    definition.setFields(Arrays.asList(fields));
    return definition;
  }

  /**
   * Reads the arguments as key, value pairs: map("a", "1", "b", "2") gives {a=1, b=2}. An odd
   * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last
   * value. A null value is stored as null, which get cannot tell apart from an absent key.
   */
  private static Map<String, String> map(String... keysAndValues) {
    Map<String, String> map = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  /** Shows the definition in the page's preview form, then sets the content. */
  private Map<String, String> setAndGet(FormDefinition definition, Map<String, String> content) {
    // The definition is shown first so that the content is matched by name to its fields; equality
    // of the returned map with the input means the round trip lost nothing.
    form.setFormDefinition(definition);
    form.setContent(content);
    return form.getContent();
  }

  /** The inputs of the fields, not the hidden ones that give PushButtons focus. */
  private static final String INPUT = "input:not([aria-hidden])";

  /**
   * index counts only inputs matching INPUT under root, in document order; in a two-column table,
   * index 2 is the first cell of the second row.
   */
  private static InputElement input(Element root, int index) {
    return InputElement.as(nth(root, INPUT, index));
  }

  /**
   * Parses and reserializes, so an expected literal is compared in the form JSONValue.toString
   * gives; the assertions expect the editor's output to match it exactly.
   */
  private static String json(String json) {
    return JSONParser.parseStrict(json).toString();
  }

  /**
   * A value that is not an object, a missing key or a non-string member yields null along the
   * chain and so a NullPointerException, which fails the test.
   */
  private static String key(String json, String key) {
    return JSONParser.parseStrict(json).isObject().get(key).isString().stringValue();
  }

  /**
   * Cycles the toggle push button through the value states of a string field and checks each
   * encoding. Plain text comes out as typed, a template with the _UDX_TEMPLATE: prefix, and a
   * script from the text area with _UDX_JS:. The last state gives no entry at all.
   */
  public void testValueStates() {
    startPage();
    form.setFormDefinition(formOf(named(new StringFieldDefinition(), "s")));
    Element field = row(0).getElement();
    Element toggle = select(field, ".gwt-PushButton");
    input(field, 0).setValue("Ada");
    assertEquals("Ada", form.getContent().get("s"));
    pressButton(toggle);
    input(field, 0).setValue("Hi ${name}");
    assertEquals("_UDX_TEMPLATE:Hi ${name}", form.getContent().get("s"));
    pressButton(toggle);
    TextAreaElement.as(select(field, "textarea")).setValue("1+1");
    assertEquals("_UDX_JS:1+1", form.getContent().get("s"));
    pressButton(toggle);
    assertFalse(form.getContent().containsKey("s"));
    pressButton(toggle);
    // The fourth press returns to plain text, and the text typed before the first press reappears,
    // so the plain state keeps its own text across the cycle.
    assertEquals("Ada", form.getContent().get("s"));
    // each encoded value brings back its state and its text
    for (String value : new String[] {"_UDX_TEMPLATE:Hi", "_UDX_JS:2+2", null, "Grace"}) {
      // For null the expected null is met because get returns null on an absent key; the other
      // values must come back unchanged, prefixes included.
      form.setContent(map("s", value));
      assertEquals(value, form.getContent().get("s"));
    }
  }

  public void testSignature() {
    startPage();
    SignatureFieldDefinition signature = named(new SignatureFieldDefinition(), "sig");
    signature.setWidth(320);
    signature.setHeight(120);
    assertTrue(setAndGet(formOf(signature), map("sig", PNG)).get("sig").startsWith("data:image/png;base64,"));
    // the pen draws on a surface of the field's size
    CanvasElement canvas = select(row(0).getElement(), "canvas").cast();
    assertEquals(320, canvas.getWidth());
    assertEquals(120, canvas.getHeight());
    // The field's remove control clears the signature to an empty string, not to an absent key.
    click(select(row(0).getElement(), ".fsfe-TableRowRemove"));
    assertEquals("", form.getContent().get("sig"));
  }

  public void testTimer() {
    startPage();
    TimerFieldDefinition timer = named(new TimerFieldDefinition(), "t");
    // Rounds up to whole quarters of an hour: the 600000 ms set below show as 00:10:00, round to
    // 00:15 and are stored as 900000. The second number of each value is kept as given in every
    // check here.
    timer.setRoundBy(TimerFieldDefinition.RoundBy.MINUTES15);
    timer.setRound(TimerFieldDefinition.Round.UP);
    TimerFieldDefinition running = named(new TimerFieldDefinition(), "r");
    running.setAutostart(true);
    setAndGet(formOf(timer, running), map("t", "600000,1000", "r", "600000,1000"));
    // a timer that starts by itself counts on from the value set
    assertEquals("00:10:00", InputElement.as(select(row(1).getElement(), ".fsfe-TimerInput")).getValue());
    click(select(row(1).getElement(), ".fsfe-TimerStop"));
    Element field = row(0).getElement();
    // Starting and stopping at once leaves the elapsed time as displayed, while the rounded label
    // and the stored value carry the rounded 15 minutes.
    click(select(field, ".fsfe-TimerStart"));
    click(select(field, ".fsfe-TimerStop"));
    assertEquals("00:10:00", InputElement.as(select(field, ".fsfe-TimerInput")).getValue());
    assertEquals("00:15", select(field, ".fsfe-TimerRounded").getInnerText());
    assertEquals("900000,1000", form.getContent().get("t"));
    // an exact quarter stays one quarter
    form.setContent(map("t", "900000,1000"));
    assertEquals("900000,1000", form.getContent().get("t"));
    // Get on a running timer leaves its pace alone
    form.setContent(map("t", "2000,1000"));
    click(select(field, ".fsfe-TimerStart"));
    // Makes the test asynchronous: it passes only if finishTest runs within 10000 ms, and an
    // assertion failing inside the timer fails it.
    delayTestFinish(10000);
    new Timer() {
      @Override
      public void run() {
        String shown = InputElement.as(select(field, ".fsfe-TimerInput")).getValue();
        assertFalse("the timer ticked", "00:00:02".equals(shown));
        form.getContent();
        click(select(field, ".fsfe-TimerStop"));
        assertEquals(shown, InputElement.as(select(field, ".fsfe-TimerInput")).getValue());
        finishTest();
      }
    }.schedule(1500);
  }

  public void testTable() {
    startPage();
    TableFieldDefinition table = named(new TableFieldDefinition(), "t");
    // Rows are separated by semicolons and cells by commas, so 1,2;3,4;5,6 is three rows of two
    // STRING cells, with one to five rows allowed.
    table.setHeaders("A,B");
    table.setColumns("a,b");
    table.setTypes("STRING,STRING");
    table.setDefaultValue("1,2;3,4;5,6");
    table.setMin(1);
    table.setMax(5);
    form.setFormDefinition(formOf(table));
    Element field = row(0).getElement();
    // The first remove control found takes the middle row, leaving 1,2;5,6; the second click
    // leaves the single row 1,2.
    click(nth(field, ".fsfe-TableRowRemove", 0));
    assertEquals("1,2;5,6", form.getContent().get("t"));
    click(nth(field, ".fsfe-TableRowRemove", 0));
    assertEquals("1,2", form.getContent().get("t"));
    // The added row's cells become inputs 2 and 3. Typing 7 into the first cell gives 7,2, since
    // its second cell reads 2.
    click(select(field, ".fsfe-TableRowAdd"));
    input(field, 2).setValue("7");
    assertEquals("1,2;7,2", form.getContent().get("t"));
    // Set at the maximum hides the add control, and Set below it offers it again
    form.setContent(map("t", "1,1;2,2;3,3;4,4;5,5"));
    assertFalse(UIObject.isVisible(select(field, ".fsfe-TableRowAdd")));
    form.setContent(map("t", "1,2"));
    assertTrue(UIObject.isVisible(select(field, ".fsfe-TableRowAdd")));
    // rows as JSON objects: a missing column is empty, numbers and booleans keep their text
    form.setContent(map("t", "[{\"a\":\"x\",\"b\":2},{\"a\":true}]"));
    assertEquals("x,2;true,", form.getContent().get("t"));

    // the designer's columns editor: a column added, removed and added again gives two inputs
    designer.getFormEditor().addField(FieldFactory.FieldType.TABLE, 0);
    Element columns = field(0).getFieldDefinitionEditor().getElement();
    click(select(columns, ".fsfe-TableRowAdd"));
    click(select(columns, ".fsfe-TableRowRemove"));
    click(select(columns, ".fsfe-TableRowAdd"));
    press("Reload form definition");
    assertEquals(2, count(row(0).getElement(), INPUT));
  }

  public void testChoices() {
    startPage();
    CheckboxesFieldDefinition checkboxes = named(new CheckboxesFieldDefinition(), "c");
    // Checkbox values hold one slot per choice, empty when unticked, and other adds one more slot:
    // a,,c ticks a and c.
    checkboxes.setChoices("A,B,C");
    checkboxes.setValues("a,b,c");
    checkboxes.setOther(true);
    MultipleChoiceFieldDefinition multipleChoice = named(new MultipleChoiceFieldDefinition(), "m");
    multipleChoice.setChoices("X,Y");
    multipleChoice.setValues("x,y");
    ListFieldDefinition list = named(new ListFieldDefinition(), "l");
    list.setChoices("P,Q");
    list.setValues("p,q");
    ScaleFieldDefinition scale = named(new ScaleFieldDefinition(), "s");
    scale.setLowerBound(1);
    scale.setUpperBound(5);
    GridFieldDefinition grid = named(new GridFieldDefinition(), "g");
    grid.setRows("R1,R2");
    grid.setColumns("Yes,No");
    FormDefinition definition = formOf(checkboxes, multipleChoice, list, scale, grid);
    // The scale is absent from this map, and the whole-map equality requires that Get gives no
    // entry for it either. Grid values hold one slot per row, so No,Yes answers R1 and R2, and
    // Yes, leaves R2 unanswered.
    Map<String, String> unanswered = map("c", "a,,c", "m", "y", "l", "q", "g", "No,Yes");
    assertEquals(unanswered, setAndGet(definition, unanswered));
    Map<String, String> answered = map("c", ",b,", "m", "x", "l", "p", "s", "3", "g", "Yes,");
    assertEquals(answered, setAndGet(definition, answered));
    // a value without an other entry unticks the other box
    form.setContent(map("c", "a,,c,more"));
    form.setContent(map("c", ",b,"));
    assertEquals(",b,", form.getContent().get("c"));
  }

  public void testChangeNotices() {
    startPage();
    OptionFieldDefinition option = named(new OptionFieldDefinition(), "o");
    option.setRadioStyle(true);
    // LinkedHashMap keeps Red before Green, so the radio at index 1 is Green, stored as g.
    Map<String, String> options = new LinkedHashMap<>();
    options.put("Red", "r");
    options.put("Green", "g");
    option.setOptions(options);
    form.setFormDefinition(formOf(named(new TemplateFieldDefinition(), "t"), option));
    // The label is reset before each action, so any change to its text shows that the editor sent
    // a change notice.
    changeLabel.setText("Last change:");
    input(row(0).getElement(), 0).setValue("Hi ${name}");
    // Setting a DOM value fires no event, so a change event is dispatched as a user's edit would
    // fire one.
    input(row(0).getElement(), 0).dispatchEvent(Document.get().createChangeEvent());
    assertFalse("template", "Last change:".equals(changeLabel.getText()));
    changeLabel.setText("Last change:");
    input(row(1).getElement(), 1).click();
    assertFalse("option", "Last change:".equals(changeLabel.getText()));
    // A template field stores the template text itself, without the _UDX_TEMPLATE: prefix used by
    // a string field in its template state.
    assertEquals(map("t", "Hi ${name}", "o", "g"), form.getContent());
  }

  public void testDates() {
    startPage();
    form.setFormDefinition(formOf(named(new DateFieldDefinition(), "d"), named(new DateTimeFieldDefinition(), "dt")));
    form.setContent(map("d", "2024-05-06"));
    assertEquals("2024-05-06", form.getContent().get("d"));
    // a date not in the stored form, and a date-time with seconds, give no value, not the time now
    form.setContent(map("d", "05/06/2024"));
    input(row(1).getElement(), 0).setValue("2024-05-06T07:08:09");
    assertEquals(map(), form.getContent());
  }

  public void testSections() {
    startPage();
    OptionalSectionFieldDefinition optional = named(new OptionalSectionFieldDefinition(), "opt");
    optional.setSwitchLabel("More");
    optional.setOnFormDefinition(formOf(named(new StringFieldDefinition(), "on")));
    optional.setOffFormDefinition(formOf(named(new StringFieldDefinition(), "off")));
    SelectableSectionFieldDefinition selectable = named(new SelectableSectionFieldDefinition(), "sel");
    selectable.setChoices("One,Two");
    selectable.setValues("one,two");
    selectable.setFormDefinitions(Arrays.asList(formOf(named(new StringFieldDefinition(), "first")),
        formOf(named(new StringFieldDefinition(), "second"))));
    RepeatingSectionFieldDefinition repeating = named(new RepeatingSectionFieldDefinition(), "rep");
    repeating.setFormDefinition(formOf(named(new StringFieldDefinition(), "item")));
    repeating.setMin(1);
    repeating.setMax(3);
    FormDefinition definition = formOf(optional, selectable, repeating);
    form.setFormDefinition(definition);

    Element opt = row(0).getElement();
    // The off form is the second form inside the field and shows while the box is unticked;
    // ticking swaps it for the on form.
    assertTrue(UIObject.isVisible(nth(opt, "form", 1)));
    InputElement.as(select(opt, "input[type=checkbox]")).click();
    assertTrue(UIObject.isVisible(nth(opt, "form", 0)));
    assertFalse(UIObject.isVisible(nth(opt, "form", 1)));
    // Input 0 is the checkbox, so input 1 is the string field of the on form.
    input(opt, 1).setValue("x");

    Element sel = row(1).getElement();
    SelectElement.as(select(sel, "select")).setSelectedIndex(1);
    // setSelectedIndex fires no event, so the dispatched change event is what makes the field
    // switch forms.
    select(sel, "select").dispatchEvent(Document.get().createChangeEvent());
    assertFalse(UIObject.isVisible(nth(sel, "form", 0)));
    assertTrue(UIObject.isVisible(nth(sel, "form", 1)));
    // The inputs of both forms stay in the DOM, so index 1 is the field of the second, now
    // visible, form.
    input(sel, 1).setValue("y");

    Element rep = row(2).getElement();
    // Three adds followed by removing the second item leave two items, filled below with p and q.
    click(select(rep, ".fsfe-RepeatingSectionAdd"));
    click(select(rep, ".fsfe-RepeatingSectionAdd"));
    click(select(rep, ".fsfe-RepeatingSectionAdd"));
    click(nth(rep, ".fsfe-RepeatingSectionRemove", 1));
    input(rep, 0).setValue("p");
    input(rep, 1).setValue("q");

    Map<String, String> content = form.getContent();
    // The optional section stores its checked state and the values of the on form only; the off
    // form's field is left out.
    assertEquals(json("{\"checked\":true,\"on\":\"x\"}"), content.get("opt"));
    // The selectable section keeps the chosen value under selection, beside the chosen form's
    // fields keyed by field name.
    assertEquals("two", key(content.get("sel"), "selection"));
    assertEquals("y", key(content.get("sel"), "second"));
    assertEquals(json("[{\"item\":\"p\"},{\"item\":\"q\"}]"), content.get("rep"));
    // Setting the content just read must give the same map back and restore the on form and the
    // second form, as the two checks after it show.
    assertEquals(content, setAndGet(definition, content));
    assertTrue(UIObject.isVisible(nth(row(0).getElement(), "form", 0)));
    assertTrue(UIObject.isVisible(nth(row(1).getElement(), "form", 1)));
  }

  public void testCompound() {
    startPage();
    // Fields added through the designer reach the preview form only through the reload press that
    // follows.
    addField(FieldFactory.FieldType.NAME, "name");
    addField(FieldFactory.FieldType.ADDRESS, "address");
    addField(FieldFactory.FieldType.CREDIT_CARD, "card");
    press("Reload form definition");
    // Each compound value is a JSON object keyed by part; only some parts are set, and the checked
    // ones must come back under the same keys.
    Map<String, String> content = setAndGet(form.getFormDefinition(), map(
        "name", "{\"givenName\":\"Ada\",\"familyName\":\"Lovelace\"}",
        "address", "{\"city\":\"London\",\"postalCode\":\"W1\"}",
        "card", "{\"cardholder\":\"A. Lovelace\",\"expiry\":\"12-2030\"}"));
    assertEquals("Lovelace", key(content.get("name"), "familyName"));
    assertEquals("London", key(content.get("address"), "city"));
    assertEquals("W1", key(content.get("address"), "postalCode"));
    assertEquals("12-2030", key(content.get("card"), "expiry"));
  }

  public void testDisplay() {
    startPage();
    // detached, so that the video's player is not fetched from outside
    form.removeFromParent();
    MarkdownFieldDefinition markdown = new MarkdownFieldDefinition();
    markdown.setMarkdown("# Notes\nSee **this**");
    ImageFieldDefinition image = new ImageFieldDefinition();
    image.setImageUrl("logo.png");
    // An empty width becomes 100%, as the img check shows; the frame's empty width does too, while
    // its height is used as given.
    image.setWidth("");
    VideoFieldDefinition video = new VideoFieldDefinition();
    video.setVideoUrl("https://youtu.be/abc123");
    // an unset alignment, and a width as typed, with spaces and a fraction
    video.setAlign(null);
    video.setWidth(" 50.5% ");
    IFrameFieldDefinition frame = new IFrameFieldDefinition();
    frame.setSrcUrl("about:blank");
    frame.setWidth("");
    frame.setHeight("200px");
    form.setFormDefinition(formOf(markdown, image, video, frame));
    // The markdown is rendered to HTML: the # line becomes h1, and the rest becomes a paragraph
    // with ** turned into strong.
    assertEquals("<h1>Notes</h1><p>See <strong>this</strong></p>",
        select(row(0).getElement(), "div > div").getInnerHTML());
    Element img = select(row(1).getElement(), "img");
    assertTrue(img.getAttribute("src").endsWith("logo.png"));
    assertEquals("100%", img.getStyle().getWidth());
    Element player = select(row(2).getElement(), ".fsfe-Video");
    assertEquals("50.5%", player.getStyle().getWidth());
    // The short share link is turned into a protocol-relative embed address for the player's
    // iframe.
    assertEquals("//youtube.com/embed/abc123", select(player, "iframe").getAttribute("src"));
    Element iframe = select(row(3).getElement(), "iframe");
    assertEquals("about:blank", iframe.getAttribute("src"));
    assertEquals("100%", iframe.getStyle().getWidth());
    assertEquals("200px", iframe.getStyle().getHeight());
  }

  /** HtmlUnit's FormData takes only files picked in a file input, so a named Blob stands in. */
  private static native JsArray<?> textFile() /*-{
    var file = new $wnd.Blob(["hello"], {type: "text/plain"});
    file.name = "a.txt";
    return [file];
  }-*/;

  public void testUpload() {
    startPage();
    final UploadFieldDefinition upload = named(new UploadFieldDefinition(), "u");
    upload.setFileType("ANY");
    UploadFieldDefinition word = named(new UploadFieldDefinition(), "w");
    word.setFileType("WORD");
    form.setFormDefinition(formOf(upload, word));
    // The WORD type sets accept to a list that starts with the docx MIME type.
    assertTrue(select(row(1).getElement(), "input[type=file]").getAttribute("accept")
        .startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.document,"));
    // the test servlet lives under the test module's base URL
    UploadFieldEditor editor = (UploadFieldEditor) (Object) row(0);
    editor.uploader.setUploadURL(GWT.getModuleBaseURL() + "uploadFiles");
    editor.uploader.addFilesToQueue(textFile());
    delayTestFinish(10000);
    // Polls every 50 ms until the field reports a value. An empty or missing value means nothing
    // has arrived yet, and delayTestFinish fails the test after 10000 ms if none does.
    new Timer() {
      @Override
      public void run() {
        String value = form.getContent().get("u");
        if (value == null || value.isEmpty()) {
          return;
        }
        cancel();
        // The value lists name, MIME type, size and stored path; 5 is the byte length of the text
        // hello in the Blob.
        assertEquals("a.txt,text/plain,5,/uploaded/1", value);
        // A fresh form holding only the upload field must give the same value back.
        assertEquals(value, setAndGet(formOf(upload), map("u", value)).get("u"));
        finishTest();
      }
    }.scheduleRepeating(50);
  }
}
