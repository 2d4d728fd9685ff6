/*
 * Edits a value made of several named sub-fields. createEditor builds one inline editor per field
 * of the nested form definition and lays them out in a table, with each label above its editor.
 * The value is a map from field name to that editor's string value, and it travels as a JSON
 * object of strings through getValueAsString and setValueFromString. getValue, setValue and
 * validate all read the editor map that createEditor fills, so createEditor has to run before any
 * of them.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.CompoundField;
import com.valdevel.flexedit.shared.CompoundFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompoundFieldEditor extends FieldEditor<Map<String, String>> {
  /**
   * Keyed by field name. It stays null until createEditor fills it.
   */
  private Map<String, FieldEditor> fields;
  public CompoundFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
    super(fieldDefinition, environment);
  }
  @Override
  public Widget createEditor() {
    // A fresh map is made on each call, so calling createEditor again replaces the earlier
    // editors. A repeated field name keeps only its last editor.
    fields = new HashMap<String, FieldEditor>();
    CompoundFieldDefinition compoundFieldDefinition = (CompoundFieldDefinition) getFieldDefinition();
    FormDefinition formDefinition = compoundFieldDefinition.getFormDefinition();
    List<FieldDefinition> fieldDefinitions = formDefinition.getFields();
    for (FieldDefinition fieldDefinition : fieldDefinitions) {
      // Every form field gets an editor here, even one that no CompoundField places in the table.
      // Such an editor still takes part in getValue and validate.
      FieldEditor fieldEditor = FieldFactory.createInlineFieldEditor(fieldDefinition, environment);
      fields.put(fieldDefinition.getName(), fieldEditor);
    }
    FlexTable table = new FlexTable();
    table.setWidth("100%");
    table.setStyleName("fsfe-CompoundField");
    table.setCellPadding(0);
    table.setCellSpacing(0);
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    List<CompoundField> compoundFields = compoundFieldDefinition.getFields();
    for (CompoundField compoundField : compoundFields) {
      String label = LookupMessages.INSTANCE.getString(compoundField.getLabel());
      // Each layout row uses two table rows, with labels on the even row and editors on the odd
      // row below it. For row 1, col 2, the label goes to (2, 2) and the editor to (3, 2).
      table.setHTML(compoundField.getRow() * 2, compoundField.getCol(), label);
      formatter.setStyleName(compoundField.getRow() * 2, compoundField.getCol(), "fsfe-Label");
      // The label and editor cells get the same colspan and width so that they stay aligned.
      formatter.setColSpan(compoundField.getRow() * 2, compoundField.getCol(), compoundField.getColspan());
      formatter.setWidth(compoundField.getRow() * 2, compoundField.getCol(), compoundField.getWidth());
      table.setWidget(compoundField.getRow() * 2 + 1, compoundField.getCol(), fields.get(compoundField.getField()));
      formatter.setColSpan(compoundField.getRow() * 2 + 1, compoundField.getCol(), compoundField.getColspan());
      formatter.setWidth(compoundField.getRow() * 2 + 1, compoundField.getCol(), compoundField.getWidth());
      formatter.setVerticalAlignment(compoundField.getRow() * 2 + 1, compoundField.getCol(), HasVerticalAlignment.ALIGN_TOP);
    }
    return table;
  }
  @Override
  public Map<String, String> getValue() {
    // Adds one entry per editor in the map, including editors that were not placed in the table.
    Map<String, String> value = new HashMap<String, String>();
    for (Map.Entry<String, FieldEditor> entry : fields.entrySet()) {
      value.put(entry.getKey(), entry.getValue().getValueAsString());
    }
    return value;
  }
  @Override
  public void setValue(Map<String, String> value) {
    // A null map changes nothing. Keys without an editor are ignored, and editors missing from the
    // map keep their current values.
    if (value != null) {
      for (Map.Entry<String, String> entry : value.entrySet()) {
        FieldEditor fieldEditor = fields.get(entry.getKey());
        if (fieldEditor != null) {
          fieldEditor.setValueFromString(entry.getValue());
        }
      }
    }
  }
  @Override
  public void setValueFromString(String value) {
    Map<String, String> content = new HashMap<String, String>();
    // Null or empty input returns before parsing and leaves every editor as it was.
    if (value == null || value.isEmpty()) {
      return;
    }
    // A top-level JSON value that is not an object gives null here, so an empty map is applied and
    // nothing changes.
    JSONObject encodedStringMap = JSONParser.parseStrict(value).isObject();
    if (encodedStringMap != null) {
      Set<String> keys = encodedStringMap.keySet();
      for (String key : keys) {
        JSONString jsonString = encodedStringMap.get(key).isString();
        if (jsonString != null) {
          content.put(key, jsonString.stringValue());
        } else {
          // Non-string values keep their JSON text, so {"n":5} gives "5" and a JSON null gives
          // "null".
          content.put(key, encodedStringMap.get(key).toString());
        }
      }
    }
    setValue(content);
  }

  @Override
  public String getValueAsString() {
    Map<String, String> content = getValue();
    JSONObject jsonObject = new JSONObject();
    for (Map.Entry<String, String> entry : content.entrySet()) {
      // Null values are left out of the JSON, so reading the result back through
      // setValueFromString leaves that editor untouched rather than clearing it.
      if (entry.getValue() != null) {
        jsonObject.put(entry.getKey(), new JSONString(entry.getValue()));
      }
    }
    return jsonObject.toString();
  }
  
  @Override
  public boolean isTemplateEditorSupported() {
    return true;
  }
  
  @Override
  public boolean isJavaScriptEditorSupported() {
    return false;
  }
  
  @Override
  public boolean isNullSupported() {
    return true;
  }
  @Override
  public boolean validate() {
    boolean valid = true;
    // There is no early exit: every sub-editor's validate runs, even after one has failed.
    for (FieldEditor editor : fields.values()) {
      if (!editor.validate()) {
        valid = false;
      }
    }
    return valid;
  }
}
