/*
 * Edits a field whose value is picked from named options, shown in a list style or a radio style.
 * The options live in an insertion-ordered map from name to value, which the list box mirrors one
 * item per entry in the same order, so list positions and map order line up. Toolbar buttons add,
 * pick a default, move and remove entries by editing the map and rebuilding the list, and
 * getFieldDefintion hands the map, default and style to a new definition. getConstraintsEditor
 * creates the widgets and must run before setFieldDefinition.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.client.Toolbar;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.OptionFieldDefinition;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OptionFieldDefinitionEditor extends FieldDefinitionEditor
{
  /**
   * Shared by all instances; each construction bumps it, and getConstraintsEditor uses its current
   * count in the style buttons' group name so they stay apart from groups built at other counts.
   */
  private static int counter = 0;
  private TextBox nameTextBox;
  private TextBox valueTextBox;
  private ListBox listBox;
  private Map<String, String> options = new LinkedHashMap<>();
  private String defaultValue = null;
  private RadioButton radioButtonList;
  private RadioButton radioButtonRadio;

  public OptionFieldDefinitionEditor(FormDesignerEnvironment environment)
  {
    super(environment);
    counter++;
  }

  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition)
  {
    super.setFieldDefinition(fieldDefinition);
    // Other definition types keep only the inherited settings; options, default and style are left
    // as they were.
    if (fieldDefinition instanceof OptionFieldDefinition)
    {
      OptionFieldDefinition optionFieldDefinition = (OptionFieldDefinition) fieldDefinition;
      setOptions(optionFieldDefinition.getOptions());
      defaultValue = optionFieldDefinition.getDefaultValue();
      radioButtonRadio.setValue(optionFieldDefinition.isRadioStyle());
    }
  }

  private void setOptions(Map<String, String> options)
  {
    // The given map is adopted rather than copied, so later edits here change it too, and the list
    // is rebuilt in its iteration order.
    this.options = options;
    listBox.clear();
    Set<Map.Entry<String, String>> entries = this.options.entrySet();
    for (Map.Entry<String, String> entry : entries)
    {
      addListBoxItem(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public FieldDefinition getFieldDefintion()
  {
    OptionFieldDefinition fieldDefinition = new OptionFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    // The definition receives the same map this editor keeps editing.
    fieldDefinition.setOptions(options);
    fieldDefinition.setDefaultValue(defaultValue);
    fieldDefinition.setRadioStyle(radioButtonRadio.getValue());
    return fieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor()
  {
    nameTextBox = new TextBox();
    valueTextBox = new TextBox();
    nameTextBox.setStyleName("fs-DialogInput");
    valueTextBox.setStyleName("fs-DialogInput");

    // Both buttons share one group name, so checking one unchecks the other.
    radioButtonList = new RadioButton("style" + counter, LocalizedMessages.INSTANCE.style_list());
    radioButtonRadio = new RadioButton("style" + counter, LocalizedMessages.INSTANCE.style_radio());
    
    FlexTable table = new FlexTable();
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    table.setCellPadding(0);
    table.setCellSpacing(2);
    
    table.setHTML(0, 0, LocalizedMessages.INSTANCE.style());
    formatter.setStyleName(0, 0, "fsfe-Prompt");
    
    table.setWidget(0, 1, radioButtonList);
    table.setWidget(0, 2, radioButtonRadio);
    // List style is the default until a definition says otherwise.
    radioButtonList.setValue(true);
    
    listBox = new ListBox();
    listBox.setStyleName("fs-DialogListBox");
    listBox.setVisibleItemCount(4);
    listBox.setSize("100%", "5em");
    table.setWidget(1, 0, listBox);
    formatter.setWidth(1, 0, "200px");

    Toolbar toolbar = new Toolbar();
    table.setWidget(1, 1, toolbar);
    formatter.setVerticalAlignment(1, 1, HasVerticalAlignment.ALIGN_TOP);
    formatter.setColSpan(1, 1, 2);
    
    toolbar.addButton(environment.getAddIcon(), LocalizedMessages.INSTANCE.addOptionTooltip(),
        "FlexEditor", "Add option", "Addinng option", new ClickHandler()
        {
          @Override
          public void onClick(ClickEvent event)
          {
            String name = nameTextBox.getValue();
            String value = valueTextBox.getValue();
            addListBoxItem(name, value);
            nameTextBox.setValue("");
            valueTextBox.setValue("");
            options.put(name, value);
            // Rebuilt from the map, so a name added again keeps one item, with the new value.
            setOptions(options);
          }
        });
    toolbar.addButton(environment.getSetDefaultIcon(), LocalizedMessages.INSTANCE.setDefaultOptionTooltip(),
        "FlexEditor", "Set default option", "Setting default option", new ClickHandler()
        {

          @Override
          public void onClick(ClickEvent event)
          {
            int selectedIndex = listBox.getSelectedIndex();
            if (selectedIndex != -1)
            {
              String name = listBox.getValue(selectedIndex);
              // The default stored is the option's value, not its name: with item "Small(s)"
              // selected the default becomes "s".
              String value = options.get(name);
              OptionFieldDefinitionEditor.this.defaultValue = value;
            }
          }
        });
    toolbar.addSeparator();
    toolbar.addButton(environment.getMoveUpIcon(), LocalizedMessages.INSTANCE.moveOptionUpTooltip(), "FlexEditor", "Move option up",
        "Moving option up", new ClickHandler()
        {
          @Override
          public void onClick(ClickEvent event)
          {
            int selectedIndex = listBox.getSelectedIndex();
            if (selectedIndex != -1)
            {
              String name = listBox.getValue(selectedIndex);
              int newIndex = selectedIndex - 1;
              moveItem(name, newIndex, true);
            }
          }
        });
    toolbar.addButton(environment.getMoveDownIcon(), LocalizedMessages.INSTANCE.moveOptionDownTooltip(), "FlexEditor", "Move option down",
        "Moving option down", new ClickHandler()
        {
          @Override
          public void onClick(ClickEvent event)
          {
            int selectedIndex = listBox.getSelectedIndex();
            if (selectedIndex != -1)
            {
              String name = listBox.getValue(selectedIndex);
              int newIndex = selectedIndex + 1;
              moveItem(name, newIndex, false);
            }
          }
        });
    toolbar.addButton(environment.getRemoveIcon(), LocalizedMessages.INSTANCE.removeOptionTooltip(), "FlexEditor",
        "Removing option", "Removing option", new ClickHandler()
        {
          @Override
          public void onClick(ClickEvent event)
          {
            int selectedIndex = listBox.getSelectedIndex();
            if (selectedIndex != -1)
            {
              String name = listBox.getValue(selectedIndex);
              // The list index matches the entry's place in the map, since the list is rebuilt in
              // map order, so removing from both keeps them aligned.
              options.remove(name);
              listBox.removeItem(selectedIndex);
            }
          }
        });
    table.setHTML(2, 0, LocalizedMessages.INSTANCE.name());
    formatter.setStyleName(2, 0, "fsfe-Prompt");
    table.setHTML(2, 1, LocalizedMessages.INSTANCE.value());
    formatter.setStyleName(2, 1, "fsfe-Prompt");

    table.setWidget(3, 0, nameTextBox);
    nameTextBox.setWidth("100%");
    table.setWidget(3, 1, valueTextBox);
    formatter.setColSpan(3, 1, 2);
    valueTextBox.setWidth("100%");

    return table;
  }

  private void addListBoxItem(String name, String value)
  {
    // The item shows "name(value)" but carries the name as its value, which the handlers use to
    // look the option up in the map.
    listBox.addItem(name + "(" + value + ")", name);
  }

  private void moveItem(String name, int position, boolean directionUp)
  {
    // Focus returns to the list even when the move is refused.
    listBox.setFocus(true);
    // Moving past either end does nothing.
    if (position < 0 || position >= options.size())
    {
      return;
    }

    Map<String, String> newOptions = new LinkedHashMap<>();
    Set<Map.Entry<String, String>> entries = options.entrySet();
    int index = 0;
    String value = options.get(name);
    // Rebuilds the map with the moved entry reinserted at position: for A, B, C, moving B up
    // (position 0) puts B before A, giving B, A, C; moving B down (position 2) puts it after C,
    // giving A, C, B.
    for (Map.Entry<String, String> entry : entries)
    {
      if (directionUp)
      {
        if (index == position)
        {
          newOptions.put(name, value);
        }
      }
      if (!entry.getKey().equals(name))
      {
        newOptions.put(entry.getKey(), entry.getValue());
      }
      if (!directionUp)
      {
        if (index == position)
        {
          newOptions.put(name, value);
        }
      }
      index++;
    }
    setOptions(newOptions);
    // The moved item stays selected so repeated clicks keep moving it.
    listBox.setSelectedIndex(position);
  }
}
