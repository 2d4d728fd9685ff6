/*
 * Edits a table-valued field as a grid of inline field editors, one row per entry and one column
 * per entry in the definition's type list. createEditor reads the definition's CSV lists for
 * types, headers, column names, constraints and widths. updateLayout then builds a header row and
 * data rows through addRow, which keeps the shared rows list in step with the table's data rows.
 * The value is text with rows split by ';' and cells by ','; getValue builds it from each row's
 * editors and setValue rebuilds the grid from it, while setValueFromString also accepts a JSON
 * array of objects. When the default value contains "${", only a notice label is shown and no grid
 * or add controls are built.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.client.collaboration.Constraints;
import com.valdevel.flexedit.client.collaboration.Option;
import com.valdevel.flexedit.client.material.MaterialDesignUtils;
import com.valdevel.flexedit.shared.BooleanFieldDefinition;
import com.valdevel.flexedit.shared.DateFieldDefinition;
import com.valdevel.flexedit.shared.DateTimeFieldDefinition;
import com.valdevel.flexedit.shared.EmailFieldDefinition;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.valdevel.flexedit.shared.NumberFieldDefinition;
import com.valdevel.flexedit.shared.PhoneFieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.valdevel.flexedit.shared.TableFieldDefinition;
import com.valdevel.flexedit.shared.TemplateFieldDefinition;
import com.valdevel.flexedit.shared.TimeFieldDefinition;
import com.valdevel.flexedit.shared.URLFieldDefinition;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click handler for both the add icon and the add label, so either one appends a
 * row.
 */
public class TableFieldEditor extends FieldEditor<String> implements ClickHandler {
  protected FlowPanel tableEditorLayout;
  protected FlexTable table;
  /**
   * Holds one list of editors per data row, in table order, so entry i matches table row i +
   * headerRow. A label column adds an editor that is never placed in the table, and a column with
   * an empty or unknown type adds none, so a row's list can be shorter than types.
   */
  protected List<List<FieldEditor>> rows;
  private HTML addButton;
  private Label addLabel;
  /**
   * Holds the rows parsed from the definition's default value: row i gives fallback cells for data
   * row i, and row 0 seeds each row added by a click. It stays null when the default is dynamic.
   */
  private List<List<String>> defaultValues;
  /**
   * These lists are parsed from the definition's CSV settings and all share the same column index;
   * any of them may be shorter than types.
   */
  private List<String> types;
  private List<String> headers;
  private List<String> columns;
  private List<String> constraints;
  private List<String> widths;
  private String defaultValue;

  public TableFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
    super(fieldDefinition, environment);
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
    return false;
  }

  @Override
  public String getValue() {
    // return value as scsv
    String value = null;
    // Rows are joined with ';' and cells with ','; both marks inside cell text are escaped with a
    // backslash, and a null cell adds nothing. Example: rows {a,b} and {x,y as one cell "x,y"}
    // give "a,b;x\,y". With no rows the result stays null.
    for (List<FieldEditor> editors : rows) {
      // The first row starts the string instead of adding a separator, so the text has no leading
      // ';'.
      if (value == null) {
        value = "";
      } else {
        value += ";";
      }
      boolean firstEditor = true;
      for (FieldEditor editor : editors) {
        if (!firstEditor) {
          value += ",";
        }
        firstEditor = false;
        String stringValue = editor.getValueAsString();
        if (stringValue != null) {
          value += stringValue.replace(",", "\\,").replace(";", "\\;");
        }
      }
    }
    return value;
  }

  @Override
  public void setValue(String value) {
    // Rebuilds the whole grid from the text, so every existing row editor is discarded.
    updateLayout(value);
    // A dynamic default builds no add controls.
    if (addButton != null) {
      updateAddButton();
    }
  }

  @Override
  public String getValueAsString() {
    return getValue();
  }

  @Override
  public void setValueFromString(String value) {
    // A JSON array of objects is turned into the semicolon/comma form by reading each object's
    // properties in the definition's column order. Any other text is passed on
    // unchanged as that form.
    if (value != null && value.trim().startsWith("[") && value.trim().endsWith("]")) {
      JSONArray jsonArray = JSONParser.parseStrict(value).isArray();
      List<List<String>> rows = new ArrayList<List<String>>();
      if (jsonArray != null) {
        for (int i = 0; i < jsonArray.size(); i++) {
          List<String> cols = new ArrayList<String>();
          JSONObject object = jsonArray.get(i).isObject();
          List<String> columns = SharedUtils.fromCSV(((TableFieldDefinition) getFieldDefinition()).getColumns());
          for (String column : columns) {
            JSONValue jsonValue = object.get(column);
            // A missing column or null gives an empty cell; numbers and booleans keep their JSON text.
            cols.add(jsonValue == null || jsonValue.isNull() != null ? "" : jsonValue.isString() != null ? jsonValue.isString().stringValue() : jsonValue.toString());
          }
          rows.add(cols);
        }
      }
      // Example: [{"name":"A","age":3}] with columns name,age yields one row with cells A and 3,
      // which toSCSV turns into the text form that setValue parses.
      value = SharedUtils.toSCSV(rows);
    }
    setValue(value);
  }

  @Override
  public Widget createEditor() {
    tableEditorLayout = new FlowPanel();
    table = new FlexTable();
    table.setStyleName("fsfe-TableField");
    table.setCellSpacing(0);
    table.setCellPadding(2);
    TableFieldDefinition tableFieldDefinition = (TableFieldDefinition) getFieldDefinition();
    // These lists must be filled before updateLayout runs, because it indexes them per column.
    types = SharedUtils.fromCSV(tableFieldDefinition.getTypes());
    headers = SharedUtils.fromCSV(tableFieldDefinition.getHeaders());
    columns = SharedUtils.fromCSV(tableFieldDefinition.getColumns());
    constraints = SharedUtils.fromCSV(tableFieldDefinition.getConstraints());
    widths = SharedUtils.fromCSV(tableFieldDefinition.getWidths());
    defaultValue = tableFieldDefinition.getDefaultValue();
    // In the dynamic case, defaultValues, rows, addButton and addLabel stay null; setValue and
    // onClick check for this.
    if (defaultValue != null && defaultValue.contains("${")) {
      tableEditorLayout.add(new Label(LocalizedMessages.INSTANCE.dynamicEditor()));
    } else {
      defaultValues = SharedUtils.fromSCSV(defaultValue);
      // No value exists yet, so the rows come only from the defaults and the definition's min.
      updateLayout(null);
      SimplePanel simplePanel = new SimplePanel(table);
      // Wrapping the table lets a wide table scroll sideways inside its panel, and vertical
      // overflow is hidden.
      simplePanel.getElement().getStyle().setOverflowX(Style.Overflow.AUTO);
      simplePanel.getElement().getStyle().setOverflowY(Style.Overflow.HIDDEN);
      tableEditorLayout.add(simplePanel);

      // The Material layout shows the ligature text "add" in the material-icons class; other
      // layouts use the environment's icon markup.
      if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
        addButton = new HTML("add");
        addButton.setStyleName("material-icons");
      } else {
        addButton = new HTML(environment.getAddIcon());
        addButton.setStyleName("fsc-FontIcon");
      }
      addButton.addStyleName("fsfe-TableRowAdd");
      addButton.addClickHandler(this);
      tableEditorLayout.add(addButton);

      addLabel = new Label(LocalizedMessages.INSTANCE.addSection());
      addLabel.setStyleName("fsfe-TableRowAddLabel");
      addLabel.addClickHandler(this);
      tableEditorLayout.add(addLabel);
      
      // Sets the first visibility of the add controls against the max, now that the initial rows
      // exist.
      updateAddButton();
    }

    return tableEditorLayout;
  }

  private int headerRow;

  private void updateLayout(String values) {
    TableFieldDefinition tableFieldDefinition = (TableFieldDefinition) getFieldDefinition();
    // The table and rows are cleared together so they stay in step.
    table.removeAllRows();
    rows = new ArrayList<List<FieldEditor>>();
    int row=0;
    int column=0;
    if (defaultValue != null && defaultValue.contains("${")) {
      table.setWidget(row, column, new Label(LocalizedMessages.INSTANCE.dynamicEditor()));
    } else {
      FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
      headerRow = 0;
      // A non-empty header absorbs the blank headers after it by widening its colspan instead of
      // making new cells. Example: headers Name,,Age give cell 0 "Name" spanning 2 and cell 1
      // "Age". column counts header cells, and the type and width lookups use that cell index.
      for (int i = 0; i < headers.size(); i++) {
        table.setHTML(row, column, headers.get(i));
        int colspan = 1;
        while (i < headers.size() - 1) {
          if (headers.get(i + 1) == null || headers.get(i + 1).trim().isEmpty()) {
            colspan++;
            i++;
          } else {
            break;
          }
        }
        if (colspan > 1) {
          formatter.setColSpan(row, column, colspan);
          formatter.setHorizontalAlignment(row, column, HasHorizontalAlignment.ALIGN_LEFT);
        } else if (types.size() > column) {
          formatter.setHorizontalAlignment(row, column, getHorizontalAlignment(types.get(column)));
        }
        formatter.setStyleName(row, column, "fsfe-TableHeader");
        if (widths.size() > column) {
          formatter.setWidth(row, column, widths.get(column));
        }
        column++;
        // Set once any header cell exists, which moves data rows down by one.
        headerRow = 1;
      }
      row = headerRow;

      List<List<String>> rowValues = SharedUtils.fromSCSV(values);
      // The row count is the number of value rows, or the number of default rows when the value
      // has none, raised to the definition's min. Example: a value with 1 row, 3 default rows and
      // min 2 gives 2 rows.
      int length = defaultValues.size();
      if (rowValues.size() > 0) {
        length = rowValues.size();
      }

      if (length < tableFieldDefinition.getMin()) {
        length = tableFieldDefinition.getMin();
      }

      for (int i = 0; i < length; i++) {
        List<String> columnValues = new ArrayList<String>();
        List<String> defaultColumnValues = new ArrayList<String>();
        // Each row takes its own value cells and the default row at the same index as fallback;
        // rows beyond both get empty cells.
        if (i < rowValues.size()) {
          columnValues = rowValues.get(i);
        }
        if (i < defaultValues.size()) {
          defaultColumnValues = defaultValues.get(i);
        }
        addRow(columnValues, defaultColumnValues);
        row++;
      }
    }
  }

  @Override
  public void onClick(ClickEvent event) {
    // A new row copies the first default row as both values and defaults, or gets empty cells when
    // there is no default.
    List<String> columns = defaultValues != null && defaultValues.size() > 0 ? defaultValues.get(0): null;
    addRow(columns, columns);
    updateAddButton();
    
    // The Material DOM upgrade runs only for that layout, after the new row's widgets exist.
    if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
      MaterialDesignUtils.upgradeDom();
    }
    onChange();
  }

  @Override
  protected void applyAttributes(UIObject editor) {
    super.applyAttributes(editor);
  }

  protected void addRow(List<String> columnValues, List<String> defaultValues) {
    TableFieldDefinition tableFieldDefinition = (TableFieldDefinition) getFieldDefinition();
    // The row is placed at the table's current end, and rowEditors is appended to rows at the
    // matching position, so rows must be added in display order.
    int row = table.getRowCount();
    int column = 0;
    List<FieldEditor> rowEditors = new ArrayList<FieldEditor>();
    rows.add(rowEditors);
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    for (column = 0; column < types.size(); ++column) {
      String type = types.get(column);
      // A cell takes its value, then its default, then an empty string. This is chosen before the
      // empty-type check, so a skipped column still uses up its index.
      String value = "";
      if (columnValues != null && columnValues.size() > column) {
        value = columnValues.get(column);
      } else if (defaultValues != null && defaultValues.size() > column) {
        value = defaultValues.get(column);
      }
      // A column with no type gets no widget, no editor and no alignment.
      if (type == null || type.isEmpty()) {
        continue;
      }
      type = type.toUpperCase();
      // A column beyond the column-name list gets no widget or editor, only alignment.
      if (columns.size() > column) {
        // Any type starting with LABEL shows its text read-only. A string editor named after the
        // column, never added to the table, carries the same text into getValue.
        if (type.startsWith("LABEL")) {
          // label
          Label label = new Label(value);
          label.setStyleName("fsfe-TableLabel");
          table.setWidget(row, column, label);
          // add field 
          StringFieldDefinition stringFieldDefinition = new StringFieldDefinition();
          stringFieldDefinition.setName(columns.get(column));
          FieldEditor labelEditor = FieldFactory.createInlineFieldEditor(stringFieldDefinition, environment);
          labelEditor.setValueFromString(value);
          rowEditors.add(labelEditor);
          formatter.setWidth(row, column, "1%");
        } else {
          // field
          Constraints constraint = null;
          // A column's constraint is a JSON object cast to Constraints. Text that fails to parse,
          // or is not an object, is logged and the column is built without constraints.
          if (constraints.size() > column) {
            String constraints = this.constraints.get(column);
            if (constraints != null && !constraints.isEmpty()) {
              GWT.log("Parse constraints=" + constraints);
              try {
                constraint = JSONParser.parse(constraints).isObject().getJavaScriptObject().cast();
              } catch (Exception e) {
                GWT.log("Error=" + e.getMessage());
              }
            }
          }
          // Unknown types give null, so the cell stays empty and the row gets no editor for it.
          FieldDefinition fieldDefinition = createFieldDefinition(type, constraint);
          if (fieldDefinition != null) {
            fieldDefinition.setName(columns.get(column));
            FieldEditor fieldEditor = FieldFactory.createInlineFieldEditor(fieldDefinition, environment);
            fieldEditor.setValueFromString(value);
            table.setWidget(row, column, fieldEditor);
            rowEditors.add(fieldEditor);
          }
          if (type.equals("BOOLEAN")) {
            formatter.setWidth(row, column, "16px");
          }
        }
      }
      // Alignment uses the raw type string; getHorizontalAlignment upper-cases it.
      formatter.setHorizontalAlignment(row, column, getHorizontalAlignment(types.get(column)));
    }
    // Only rows past the minimum get a remove control, so the first min rows can't be removed.
    // Example: with min 2 and a header row, table row 3 is data row 2 and gets one, while rows 1
    // and 2 don't.
    if (row-headerRow >= tableFieldDefinition.getMin()) {
      HTML removeButton;
      if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
        removeButton = new HTML("remove");
        removeButton.setStyleName("material-icons");
      } else {
        removeButton = new HTML(environment.getRemoveIcon());
        removeButton.setStyleName("fsc-FontIcon");
      }
      removeButton.addClickHandler(new ClickHandler() {
        @Override
        public void onClick(ClickEvent event) {
          removeRow(event.getSource());
        }
      });
      removeButton.addStyleName("fsfe-TableRowRemove");
      // The remove control sits in the cell after the last type column; removeRow finds it by
      // checking each row's last cell.
      table.setWidget(row, column, removeButton);
      formatter.setWidth(row, column, "16px");
      formatter.setHorizontalAlignment(row, column, HasHorizontalAlignment.ALIGN_CENTER);
    }
  }

  protected void removeRow(Object source) {
    // Finds the row whose last cell holds the clicked control and drops it from both the table and
    // rows, with rows indexed at i - headerRow.
    for (int i = headerRow; i < table.getRowCount(); i++) {
      if (table.getWidget(i, table.getCellCount(i) - 1) == source) {
        table.removeRow(i);
        rows.remove(i - headerRow);
      }
    }
    // After a removal the add controls may show again, and listeners learn of the change.
    updateAddButton();
    onChange();
  }

  /**
   * Maps an upper-cased type name onto a new definition when it matches a FieldFactory.FieldType
   * name; any other name returns null.
   */
  private FieldDefinition createFieldDefinition(String type, Constraints constraint) {
    if (type.equals(FieldFactory.FieldType.BOOLEAN.name())) {
      return new BooleanFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.STRING.name())) {
      return new StringFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.TEMPLATE.name())) {
      return new TemplateFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.NUMBER.name())) {
      return new NumberFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.EMAIL.name())) {
      return new EmailFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.PHONE.name())) {
      return new PhoneFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.URL.name())) {
      return new URLFieldDefinition();
    }
    // The list choices come from the constraint's options, and without a constraint the list is
    // empty.
    if (type.equals(FieldFactory.FieldType.LIST.name())) {
      ListFieldDefinition listFieldDefinition = new ListFieldDefinition();
      List<String> choices = new ArrayList<String>();
      List<String> values = new ArrayList<String>();
      if (constraint != null) {
        JsArray<Option> options = constraint.getOptions();
        for (int i = 0; i < options.length(); i++) {
          Option option = options.get(i);
          String id = option.getId();
          String name = option.getName();
          // The name falls back to the id first, and then the id falls back to that name. Example:
          // an option with only id "x" gives choice x with value x.
          name = name == null ? id : name;
          id = id == null ? name : id;
          choices.add(name);
          values.add(id);
        }
      }
      listFieldDefinition.setChoices(SharedUtils.toCSV(choices));
      listFieldDefinition.setValues(SharedUtils.toCSV(values));
      return listFieldDefinition;
    }
    if (type.equals(FieldFactory.FieldType.DATE.name())) {
      return new DateFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.TIME.name())) {
      return new TimeFieldDefinition();
    }
    if (type.equals(FieldFactory.FieldType.DATE_TIME.name())) {
      return new DateTimeFieldDefinition();
    }
    return null;
  }

  /**
   * Labels align by their suffix and booleans are centred; every other type aligns left. Types are
   * matched in any case, as the cells take them.
   */
  private HasHorizontalAlignment.HorizontalAlignmentConstant getHorizontalAlignment(String type) {
    type = type.toUpperCase();
    if (type.equals("LABEL") || type.equals("LABEL_LEFT")) {
      return HasHorizontalAlignment.ALIGN_LEFT;
    }
    if (type.equals("LABEL_CENTER")) {
      return HasHorizontalAlignment.ALIGN_CENTER;
    }
    if (type.equals("LABEL_RIGHT")) {
      return HasHorizontalAlignment.ALIGN_RIGHT;
    }
    if (type.equals("BOOLEAN")) {
      return HasHorizontalAlignment.ALIGN_CENTER;
    }
    return HasHorizontalAlignment.ALIGN_LEFT;
  }

  private void updateAddButton() {
    // The add controls show while the data rows are below the max. Example: with a header row, max
    // 3 and 4 table rows there are 3 data rows, so the controls are hidden.
    boolean canAdd = table.getRowCount() - headerRow < ((TableFieldDefinition) getFieldDefinition()).getMax();
    addButton.setVisible(canAdd);
    addLabel.setVisible(canAdd);
  }

}
