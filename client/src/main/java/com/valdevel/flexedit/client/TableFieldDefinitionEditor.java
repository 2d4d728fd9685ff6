/*
 * Edits the definition of a table field. A nested table editor lists the table's columns, one row
 * per column with header, variable, type, constraints and width, while text boxes hold the default
 * rows and the row limits and a checkbox holds the save-as-array choice. getConstraintsEditor
 * builds all these widgets, so it must run before setFieldDefinition or getFieldDefintion.
 * setFieldDefinition turns the definition's parallel comma-separated lists into rows for the
 * nested editor, and getFieldDefintion splits those rows back into the lists. The save-as section
 * is shown only while exactly one column is defined.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.TableFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class TableFieldDefinitionEditor extends FieldDefinitionEditor {

  private TableFieldEditor columnsEditor;
  private TextBox minEditor;
  private TextBox maxEditor;
  private TextBox defaultValuesEditor;
  private CheckBox saveAsBox;
  /**
   * Layout index of the first of the three save-as rows (prompt, explanation, checkbox) that
   * showSaveAs hides or shows together.
   */
  private int saveAsRow;
  private FlexTable layout;
  
  public TableFieldDefinitionEditor(FormDesignerEnvironment environment) {
    super(environment);
  }
  
  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition) {
    super.setFieldDefinition(fieldDefinition);
    if (fieldDefinition instanceof TableFieldDefinition) {
      List<String> headers = SharedUtils.fromCSV(((TableFieldDefinition)fieldDefinition).getHeaders());
      List<String> columns = SharedUtils.fromCSV(((TableFieldDefinition)fieldDefinition).getColumns());
      List<String> types = SharedUtils.fromCSV(((TableFieldDefinition)fieldDefinition).getTypes());
      List<String> constraints = SharedUtils.fromCSV(((TableFieldDefinition)fieldDefinition).getConstraints());
      List<String> widths = SharedUtils.fromCSV(((TableFieldDefinition)fieldDefinition).getWidths());
      List<List<String>> data = new ArrayList<List<String>>();
      // The header list sets the row count, and columns and types are read at every index without
      // a size check, so both must hold at least as many entries as headers. Missing constraints
      // or widths are padded with empty strings instead.
      for (int i = 0; i < headers.size(); i++) {
        List<String> row = new ArrayList<String>();
        row.add(headers.get(i));
        row.add(columns.get(i));
        row.add(types.get(i));
        if (constraints.size() > i) {
          row.add(constraints.get(i));
        } else {
          row.add("");
        }
        if (widths.size() > i) {
          row.add(widths.get(i));
        } else {
          row.add("");
        }
        data.add(row);
      }
      // The rows are joined with commas between cells and semicolons between rows, the format that
      // getFieldDefintion reads back through fromSCSV.
      columnsEditor.setValue(SharedUtils.toTable(data, ',', ';'));
      showSaveAs(columns.size() == 1);
      defaultValuesEditor.setText(((TableFieldDefinition)fieldDefinition).getDefaultValue());
      minEditor.setText(String.valueOf(((TableFieldDefinition)fieldDefinition).getMin()));
      maxEditor.setText(String.valueOf(((TableFieldDefinition)fieldDefinition).getMax()));
      saveAsBox.setValue(((TableFieldDefinition)fieldDefinition).isSaveAsArray());
    }
  }
  
  @Override
  public FieldDefinition getFieldDefintion() {
    TableFieldDefinition tableFieldDefinition = new TableFieldDefinition();
    updateFieldDefinition(tableFieldDefinition);
    // Each entry of columns describes one table column, so its size is the table's column count.
    List<List<String>> columns = SharedUtils.fromSCSV(columnsEditor.getValue());
    tableFieldDefinition.setHeaders(extractColumn(columns, 0));
    tableFieldDefinition.setColumns(extractColumn(columns, 1));
    tableFieldDefinition.setTypes(extractColumn(columns, 2));
    tableFieldDefinition.setConstraints(extractColumn(columns, 3));
    // extractColumn skips any row too short to hold the requested cell, so a list can come out
    // shorter than the header list.
    tableFieldDefinition.setWidths(extractColumn(columns, 4));
    tableFieldDefinition.setDefaultValue(getDefaultValue(columns));
    tableFieldDefinition.setMin(toInt(minEditor, 0));
    // Blank or unparsable limits fall back to a minimum of 0 and a maximum of 99.
    tableFieldDefinition.setMax(toInt(maxEditor, 99));
    tableFieldDefinition.setSaveAsArray(saveAsBox.getValue());
    return tableFieldDefinition;
  }
  
  @Override
  public Widget getConstraintsEditor() {
    int row;
    layout = new FlexTable();    
    FlexTable.FlexCellFormatter formatter = layout.getFlexCellFormatter();
    layout.setWidth("100%");
    layout.setCellSpacing(2);
    layout.setCellPadding(0);
    row = 0;
    // This definition describes the nested columns editor itself: five columns named header,
    // variable, type, constraints and width, with between 1 and 10 rows.
    TableFieldDefinition fieldDefinition = new TableFieldDefinition();
    fieldDefinition.setPrompt(LocalizedMessages.INSTANCE.columnsPrompt());
    fieldDefinition.setHelpText(LocalizedMessages.INSTANCE.columnsDescription());
    fieldDefinition.setHeaders(LocalizedMessages.INSTANCE.tableHeader() + "," + LocalizedMessages.INSTANCE.tableColumn() + "," + LocalizedMessages.INSTANCE.tableType() + "," + LocalizedMessages.INSTANCE.tableConstraints() + "," + LocalizedMessages.INSTANCE.tableWidth());
    fieldDefinition.setColumns("header,variable,type,constraints,width");
    fieldDefinition.setTypes("STRING,STRING,LIST,TEMPLATE,STRING");
    
    String typeConstraints = 
        "{ options : [" + "{id : 'LABEL_LEFT'\\, name : '" + LocalizedMessages.INSTANCE.labelLeft() + "'}"
      + "\\, {id : 'LABEL_CENTER'\\, name : '" + LocalizedMessages.INSTANCE.labelCenter() + "'}"
      + "\\, {id : 'LABEL_RIGHT'\\, name : '" + LocalizedMessages.INSTANCE.labelRight() + "'}"
      + "\\, {id : 'STRING'\\, name : '" + LookupMessages.INSTANCE.string() + "'}"
      + "\\, {id : 'NUMBER'\\, name : '" + LookupMessages.INSTANCE.number() + "' }" 
      + "\\, {id : 'EMAIL'\\, name : '" + LookupMessages.INSTANCE.email() + "' }"
      + "\\, {id : 'PHONE'\\, name : '" + LookupMessages.INSTANCE.phone() + "' }"
      + "\\, {id : 'URL'\\, name : '" + LookupMessages.INSTANCE.url() + "' }"
      + "\\, {id : 'BOOLEAN'\\, name : '" + LookupMessages.INSTANCE.booleanValue() + "' }"
      + "\\, {id : 'DATE'\\, name : '" + LookupMessages.INSTANCE.date() + "' }"
      + "\\, {id : 'TIME'\\, name : '" + LookupMessages.INSTANCE.time() + "' }"
      + "\\, {id : 'DATE_TIME'\\, name : '" + LookupMessages.INSTANCE.datetime() + "' }"
      + "\\, {id : 'LIST'\\, name : '" + LookupMessages.INSTANCE.list() + "' }"
      + "]},";
         
    // Of the comma-separated constraints, the first two columns get none and the third, type, gets
    // the option list. The commas inside that list are written as backslash-comma so they are not
    // taken as separators between columns.
    fieldDefinition.setConstraints(",,"
      + typeConstraints);
    fieldDefinition.setDefaultValue(LocalizedMessages.INSTANCE.tableDefaultHeader() + "," + LocalizedMessages.INSTANCE.tableDefaultColumn() + "," + LocalizedMessages.INSTANCE.tableDefaultType() + "," + LocalizedMessages.INSTANCE.tableDefaultConstraints() + "," + LocalizedMessages.INSTANCE.tableDefaultWidth());
    fieldDefinition.setMin(1);
    fieldDefinition.setMax(10);
    // The overrides keep the save-as section in step with the column count each time a row is
    // added or removed.
    columnsEditor = new TableFieldEditor(fieldDefinition, environment) {
      @Override
      protected void addRow(List<String> columnValues, List<String> defaultValues) {
        super.addRow(columnValues, defaultValues);
        showSaveAs(rows.size() == 1); 
      }
      
      @Override
      protected void removeRow(Object source) {
        super.removeRow(source);
        showSaveAs(rows.size() == 1); 
      }
    };
    // Layout rows run as follows: 0 columns editor, 1 and 2 default values, 3 and 4 min and max, 5
    // to 7 save-as.
    layout.setWidget(row, 0, columnsEditor);
    formatter.setColSpan(row++, 0, 2);    
    columnsEditor.setWidth("100%");
    
    
    layout.setHTML(row, 0, LocalizedMessages.INSTANCE.defaultValues());
    formatter.setStyleName(row++, 0, "fsfe-Prompt");
    defaultValuesEditor = new TextBox();
    defaultValuesEditor.setStyleName("fs-DialogInput");
    defaultValuesEditor.getElement().setAttribute("placeholder", LocalizedMessages.INSTANCE.defaultValuesHint());
    layout.setWidget(row, 0, defaultValuesEditor);
    formatter.setColSpan(row++, 0, 2);
    defaultValuesEditor.setWidth("100%");

    layout.setHTML(row, 0, LocalizedMessages.INSTANCE.tableRowsMin());
    formatter.setStyleName(row, 0, "fsfe-Prompt");
    formatter.setWidth(row, 0, "50%");      
    layout.setHTML(row, 1, LocalizedMessages.INSTANCE.tableRowsMax());
    formatter.setStyleName(row, 1, "fsfe-Prompt");
    formatter.setWidth(row++, 1, "50%");

    minEditor = createNumberEditor();
    layout.setWidget(row, 0, minEditor);
    maxEditor = createNumberEditor();
    layout.setWidget(row++, 1, maxEditor);
    
    saveAsRow = row;
    layout.setHTML(row, 0, LocalizedMessages.INSTANCE.tableSaveAsPrompt());
    formatter.setStyleName(row, 0, "fsfe-Prompt");
    formatter.setColSpan(row++, 0, 2);
    // The explanation starts with empty arguments; showSaveAs rewrites it with the real field and
    // variable names.
    layout.setHTML(row, 0, LocalizedMessages.INSTANCE.tableSaveAs("", ""));
    formatter.setColSpan(row++, 0, 2);
    saveAsBox = new CheckBox(LocalizedMessages.INSTANCE.tableSaveAsBox());
    layout.setWidget(row, 0, saveAsBox);
    
    return layout;
  }

  private void showSaveAs(boolean visible) {
    layout.getRowFormatter().setVisible(saveAsRow, visible);
    layout.getRowFormatter().setVisible(saveAsRow + 1, visible);
    layout.getRowFormatter().setVisible(saveAsRow + 2, visible);
    // columnsEditor is still null while its own constructor runs, so any addRow made then only
    // toggles visibility. With exactly one row, columns.get(0).get(1) is that row's variable name.
    if (visible && columnsEditor != null) {
      List<List<String>> columns = SharedUtils.fromSCSV(columnsEditor.getValue());
      String name = getName();
      if (name.isEmpty()) {
        name = "name";
      }
      layout.setHTML(saveAsRow + 1, 0, LocalizedMessages.INSTANCE.tableSaveAs(name, columns.get(0).get(1)));
    }
  }
  
  private TextBox createNumberEditor() {
    TextBox numberEditor = new TextBox();
    numberEditor.setWidth("100%");
    // These attributes turn the box into a browser number input limited to whole numbers from 0 to
    // 99.
    numberEditor.getElement().setAttribute("min", "0");
    numberEditor.getElement().setAttribute("max", "99");
    numberEditor.getElement().setAttribute("step", "1");
    numberEditor.getElement().setAttribute("type", "number");
    numberEditor.setStyleName("fs-DialogInput");
    return numberEditor;
  }

  /**
   * Returns the default when the text is empty or not an integer, so "abc" in the max box becomes
   * 99.
   */
  private int toInt(TextBox textBox, int defaultValue) {
    String value = textBox.getText();
    if (value == null || value.isEmpty()) {
      return defaultValue;
    }
    try {
      return Integer.valueOf(value);
    } catch (NumberFormatException nfe) {
      return defaultValue;
    }
  }
  
  private String extractColumn(List<List<String>> data, int column) {
    List<String> extractedColumn = new ArrayList<String>();
    for (List<String> columns : data) {
      if (columns.size() > column) {
        extractedColumn.add(columns.get(column));
      }
    }
    return SharedUtils.toCSV(extractedColumn);
  }
  
  /**
   * A default that contains "${" is kept unchanged. Any other default, including an empty one, is
   * padded to the column count.
   */
  private String getDefaultValue(List<List<String>> columns) {
    String defaultValue = defaultValuesEditor.getText();
    if (defaultValue == null || defaultValue.isEmpty()) {
      return adjustEntries("", columns);
    }
    if (defaultValue.contains("${")) {
      return defaultValue;
    }
    return adjustEntries(defaultValue, columns);
  }
  
  /**
   * Pads every default row with empty cells up to the number of columns and never trims longer
   * rows. With two columns, "a;b,c" becomes "a,;b,c". When the input yields no rows, one row of
   * empty cells is added, so three columns give a single row of three blanks.
   */
  private String adjustEntries(String defaultValue, List<List<String>> columns) {
    List<List<String>> rows = SharedUtils.fromTable(defaultValue, ',', ';');
    if (rows.size() == 0) {
      List<String> row = new ArrayList<String>();
      for (int i = row.size(); i < columns.size(); i++) {
        row.add("");
      }
      rows.add(row);
    } else {
      for (List<String> row : rows) {
        for (int i = row.size(); i < columns.size(); i++) {
          row.add("");
        }
      }
    }
    return SharedUtils.toTable(rows, ',', ';');
  }
}
