/*
 * Tests the page through its widgets: each test calls startPage, directly or through designForm,
 * and then reads the designer or the preview form's flex table. designForm sets up a form in the
 * designer and then presses "Reload form definition". The preview rows that row(), input() and the
 * Validate checks read are the ones shown after that reload. Get, Set and Validate are then
 * pressed on that preview, so their checks depend on the rows designForm produced.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;

import java.util.Map;

/** The test page: the designer, the preview form and the buttons between them. */
public class PageTest extends FlexEditTestCase {

  /**
   * Checks the page's fixed layout: how many elements the designer holds with each of two class
   * names, and that all four buttons exist.
   */
  public void testPageStarts() {
    startPage();
    assertNotNull(designer);
    assertNotNull(form);
    assertEquals(5, count(designer.getElement(), ".fsfe-Fields"));
    assertEquals(31, count(designer.getElement(), ".fsfe-FieldPanel"));
    for (String button : new String[] {"Get", "Set", "Reload form definition", "Validate"}) {
      assertTrue(button, buttons.containsKey(button));
    }
  }

  /** Two text fields designed in the editor, the second one required, shown in the preview. */
  private void designForm() {
    startPage();
    FormDefinition title = new FormDefinition();
    title.setName("Visit");
    title.setDescription("Tell us who you are");
    designer.setFormDefinition(title);
    addField(FieldFactory.FieldType.STRING, "firstName").setPrompt("First name");
    FieldDefinitionEditor lastName = addField(FieldFactory.FieldType.STRING, "lastName");
    lastName.setPrompt("Last name");
    lastName.setRequired(true);
    // This field is disabled, so the preview gives it no row.
    addField(FieldFactory.FieldType.STRING, "away").setEnabled(false);
    press("Reload form definition");
  }

  public void testDesignAndPreview() {
    designForm();
    // Rows 0 to 2 hold the name, the description and the required-fields note, so the fields start
    // at row 3. firstName is at row 3 and lastName at row 4, and "away" adds nothing, which gives
    // 5 rows.
    assertEquals("Visit", form.flexTable.getText(0, 0));
    assertEquals("Tell us who you are", form.flexTable.getText(1, 0));
    assertEquals(LocalizedMessages.INSTANCE.requiredFields(), form.flexTable.getText(2, 0));
    // one row per enabled field
    assertEquals(5, form.flexTable.getRowCount());
    FieldDefinition lastName = row(4).getFieldDefinition();
    assertEquals("Last name", lastName.getPrompt());
    assertEquals("lastName", lastName.getName());
    assertTrue(lastName.isRequired());
  }

  /**
   * Takes the first input element inside the row's widget, so it relies on a string field
   * rendering its editor as an input.
   */
  private InputElement input(int row) {
    return InputElement.as(row(row).getElement().getElementsByTagName("input").getItem(0));
  }

  /**
   * Get reads "Ada" and "Lovelace"; after firstName is changed to "Grace", Set puts "Ada" back, so
   * Set writes what Get read. getContent keys the values by field name, not prompt.
   */
  public void testGetAndSet() {
    designForm();
    input(3).setValue("Ada");
    input(4).setValue("Lovelace");
    press("Get");
    input(3).setValue("Grace");
    press("Set");
    assertEquals("Ada", input(3).getValue());
    Map<String, String> content = form.getContent();
    assertEquals("Ada", content.get("firstName"));
    assertEquals("Lovelace", content.get("lastName"));
  }

  /**
   * Row 4 is lastName, the only required field, and it starts empty, so the first Validate marks
   * it and the second, after it is filled in, clears it.
   */
  public void testValidate() {
    designForm();
    press("Validate");
    // The cell element is fetched once and checked again after the second Validate, so validation
    // must change its class in place rather than replace the cell.
    Element cell = form.flexTable.getFlexCellFormatter().getElement(4, 0);
    assertTrue(cell.getClassName().contains("fsfe-InvalidField"));
    // HtmlUnit has no validity flags, so its message is the generic one that a browser falls back to
    Element message = select(row(4).getElement(), ".fsfe-ErrorMessage");
    assertEquals(LocalizedMessages.INSTANCE.inputInvalid(), message.getInnerText());
    input(4).setValue("Lovelace");
    press("Validate");
    assertFalse(cell.getClassName().contains("fsfe-InvalidField"));
    assertEquals("none", message.getStyle().getDisplay());
  }
}
