// Stand-in for the maker's appcore library class SharedUtils, which can't be had here: converts
// between lists and comma/semicolon separated text, and turns free text into a camel-case name.
package com.valdevel.appcore.shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cells are separated by the cell separator and rows by the row separator; a separator or a
 * backslash inside a cell is written with a backslash before it. Empty cells keep their places.
 * A backslash before any other character is read as itself. The lists read are mutable.
 * GWT-translatable.
 */
public class SharedUtils {

  /**
   * null and "" give an empty list.
   */
  public static List<String> fromCSV(String csv) {
    // With the same character as cell and row separator, everything is read as one row.
    List<List<String>> rows = fromTable(csv, ',', ',');
    return rows.isEmpty() ? new ArrayList<String>() : rows.get(0);
  }

  /**
   * null elements are written as "".
   */
  public static String toCSV(List<String> values) {
    return toTable(Collections.singletonList(values), ',', ',');
  }

  public static List<List<String>> fromSCSV(String scsv) {
    return fromTable(scsv, ',', ';');
  }

  public static String toSCSV(List<List<String>> rows) {
    return toTable(rows, ',', ';');
  }

  /**
   * null and "" give an empty list.
   */
  public static List<List<String>> fromTable(String text, char cellSeparator, char rowSeparator) {
    List<List<String>> rows = new ArrayList<List<String>>();
    if (text == null || text.isEmpty()) {
      return rows;
    }
    List<String> row = new ArrayList<String>();
    StringBuilder cell = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\\' && i + 1 < text.length() && isEscaped(text.charAt(i + 1), cellSeparator, rowSeparator)) {
        cell.append(text.charAt(++i));
      } else if (c == cellSeparator) {
        row.add(cell.toString());
        cell.setLength(0);
      } else if (c == rowSeparator) {
        row.add(cell.toString());
        cell.setLength(0);
        rows.add(row);
        row = new ArrayList<String>();
      } else {
        cell.append(c);
      }
    }
    row.add(cell.toString());
    rows.add(row);
    return rows;
  }

  /**
   * An empty list gives "".
   */
  public static String toTable(List<List<String>> rows, char cellSeparator, char rowSeparator) {
    StringBuilder text = new StringBuilder();
    for (int r = 0; r < rows.size(); r++) {
      if (r > 0) {
        text.append(rowSeparator);
      }
      List<String> row = rows.get(r);
      for (int i = 0; i < row.size(); i++) {
        if (i > 0) {
          text.append(cellSeparator);
        }
        String cell = row.get(i) == null ? "" : row.get(i);
        for (int j = 0; j < cell.length(); j++) {
          char c = cell.charAt(j);
          if (isEscaped(c, cellSeparator, rowSeparator)) {
            text.append('\\');
          }
          text.append(c);
        }
      }
    }
    return text.toString();
  }

  private static boolean isEscaped(char c, char cellSeparator, char rowSeparator) {
    return c == '\\' || c == cellSeparator || c == rowSeparator;
  }

  /**
   * Splits the text at the separator (a regular expression, as in String.split), skips empty
   * parts, and joins the parts with the joiner: the first part lower-cased, or capitalized if
   * capitalizeFirst; each later part capitalized, with the rest lower-cased.
   * ("Very good  choice", " ", "", false) gives "veryGoodChoice".
   */
  public static String toCamelCase(String text, String separator, String joiner, boolean capitalizeFirst) {
    StringBuilder camelCase = new StringBuilder();
    boolean first = true;
    for (String part : text.split(separator)) {
      if (!part.isEmpty()) {
        if (!first) {
          camelCase.append(joiner);
        }
        if (first && !capitalizeFirst) {
          camelCase.append(part.toLowerCase());
        } else {
          camelCase.append(part.substring(0, 1).toUpperCase()).append(part.substring(1).toLowerCase());
        }
        first = false;
      }
    }
    return camelCase.toString();
  }

}
