/*
 * Edits a time of day in a text box marked as an HTML time input and converts between its text and
 * a Date. Values are written as "HH:mm", and reading also accepts "h:mm a". Both formats use the
 * default time zone. The box is built in createEditor, so that method must run before any value is
 * read or written.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.logging.Logger;

public class TimeFieldEditor extends FieldEditor<Date> {
  
  private static final Logger logger = Logger.getLogger(TimeFieldEditor.class
      .getName());

  private static final DateTimeFormat time24Format = DateTimeFormat
      .getFormat("HH:mm");
  private static final DateTimeFormat time12Format = DateTimeFormat
      .getFormat("h:mm a");

  protected TextBox timeEditor;

  /**
   * Formats as 24-hour "HH:mm", the form that string2Time tries first, so a written value reads
   * back unchanged.
   */
  public static String time2String(Date value) {
    if (value == null) {
      return null;
    }
    return time24Format.format(value);
  }

  /**
   * Null or empty text gives null. Otherwise it tries "HH:mm" first and then "h:mm a". Text that
   * fits neither also gives null.
   */
  public static Date string2Time(String timeString) {
    if (timeString == null || timeString.isEmpty()) {
      return null;
    }    
    try {
      return time24Format.parse(timeString);
    } catch (IllegalArgumentException e) {
      try {
        return time12Format.parse(timeString);
      } catch (IllegalArgumentException iae) {
        return null;
      }
    }
  }
  
  public TimeFieldEditor(FieldDefinition fieldDefinition,
      FormEnvironment environment) {
    super(fieldDefinition, environment);
  }

  @Override
  public boolean isTemplateEditorSupported() {
    return true;
  }
  
  @Override
  public boolean isJavaScriptEditorSupported() {
    return true;
  }
  
  @Override
  public boolean isNullSupported() {
    return false;
  }
  
  @Override
  public Date getValue() {
    // Text that parses under neither format gives null here, so getValueAsString then also returns
    // null.
    return string2Time(timeEditor.getText());
  }

  @Override
  public void setValue(Date value) {
    timeEditor.setText(time2String(value));
  }
  
  @Override
  public String getValueAsString() {
    return time2String(getValue());
  }
  
  @Override
  public void setValueFromString(String value) {
    // A null value clears the box directly. Any other text is parsed and then reformatted as
    // "HH:mm". For example, "2:05 PM" is shown as "14:05", and text that does not parse becomes
    // null.
    if (value == null) {
      this.timeEditor.setValue(value);
    } else {
      setValue(string2Time(value));
    }
  }
    
  @Override
  public Widget createEditor() {
    timeEditor = new TextBox();    
    timeEditor.setStyleName("fs-DialogInput");
    timeEditor.setWidth("100%");
    timeEditor.setHeight("30px");
    timeEditor.addFocusHandler(this);
    timeEditor.addBlurHandler(this);
    timeEditor.addValueChangeHandler(e -> onChange());
    applyAttributes(timeEditor);
    return timeEditor;
  }
  
  @Override
  public boolean validate() {
    return super.isValid(timeEditor.getElement());
  }
  
  @Override
  protected void applyAttributes(UIObject editor) {
    super.applyAttributes(editor);
    // The type attribute is written after the inherited attributes, so "time" is the last value
    // set on the element.
    editor.getElement().setAttribute("type", "time");
  }
  
}
