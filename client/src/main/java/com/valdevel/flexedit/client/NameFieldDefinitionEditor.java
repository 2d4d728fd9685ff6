/*
 * Edits a person-name field by letting the designer choose whether prefix, additional name and
 * suffix parts are included. setFieldDefinition reads those choices back from the names of the
 * fields in the definition's nested form. getFieldDefintion builds a fresh definition whose nested
 * form holds a text field per part, plus a matching layout entry per part. The checkboxes are
 * created in getConstraintsEditor, so that method must run before either of the other two.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.CompoundField;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.FormDefinition;
import com.valdevel.flexedit.shared.NameFieldDefinition;
import com.valdevel.flexedit.shared.StringFieldDefinition;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class NameFieldDefinitionEditor extends FieldDefinitionEditor
{
  private CheckBox includePrefix;
  private CheckBox includeAdditionalName;
  private CheckBox includeSuffix;

  public NameFieldDefinitionEditor(FormDesignerEnvironment environment)
  {
    super(environment);
  }

  @Override
  public void setFieldDefinition(FieldDefinition fieldDefinition)
  {
    super.setFieldDefinition(fieldDefinition);
    // The boxes are cleared first so parts absent from this definition do not stay checked from an
    // earlier one.
    includePrefix.setValue(false);
    includeAdditionalName.setValue(false);
    includeSuffix.setValue(false);
    List<FieldDefinition> fields = ((NameFieldDefinition) fieldDefinition)
        .getFormDefinition().getFields();
    for (FieldDefinition field : fields)
    {
      // These are the names getFieldDefintion gives the optional parts, so a definition built here
      // loads back with the same boxes checked.
      if (field.getName().equals("prefix"))
      {
        includePrefix.setValue(true);
      }
      else if (field.getName().equals("additionalName"))
      {
        includeAdditionalName.setValue(true);
      }
      else if (field.getName().equals("suffix"))
      {
        includeSuffix.setValue(true);
      }
    }
  }
  
  @Override
  public FieldDefinition getFieldDefintion()
  {
    FieldDefinition fieldDefinition = new NameFieldDefinition();
    updateFieldDefinition(fieldDefinition);
    FormDefinition formDefinition = new FormDefinition();
    // The nested form takes this field's name.
    formDefinition.setName(getName());
    List<CompoundField> compoundFields = new ArrayList<>();
    List<FieldDefinition> fields = new ArrayList<>();
    // Prefix and suffix each claim a fixed 10%, and the rest is split evenly among the given,
    // additional and family parts present.
    int optionalWidth = (includePrefix.getValue() ? 10 : 0) + (includeSuffix.getValue() ? 10 : 0);
    // col counts up in display order, so without a prefix the given name takes column 0.
    int col = 0;
    if (includePrefix.getValue())
    {
      StringFieldDefinition prefix = new StringFieldDefinition();
      prefix.setName("prefix");
      prefix.setAutofill("honorific-prefix");
      fields.add(prefix);
      compoundFields.add(new CompoundField(0, col++, "namePrefix", "prefix", 1, "10%"));
    }
    // For example, with prefix and suffix but no additional name, (100 - 20) / 2.0 gives "40.0%"
    // for both given and family name; with all three optional parts it is 80 / 3.0, about 26.67%
    // each.
    String width = (100 - optionalWidth) / (includeAdditionalName.getValue() ? 3.0 : 2.0) + "%";
    {
      StringFieldDefinition givenName = new StringFieldDefinition();
      givenName.setId("fname");
      givenName.setName("givenName");
      givenName.setAutofill("given-name");
      // Only the given and family names follow the field's required setting; the optional parts
      // are not marked required here.
      givenName.setRequired(isRequired());
      fields.add(givenName);
      compoundFields.add(new CompoundField(0, col++, "givenName", "givenName", 1, width));
    }
    if (includeAdditionalName.getValue())
    {
      StringFieldDefinition additionalName = new StringFieldDefinition();
      additionalName.setId("mname");
      additionalName.setName("additionalName");
      additionalName.setAutofill("additional-name");
      fields.add(additionalName);
      compoundFields.add(new CompoundField(0, col++, "additionalName", "additionalName", 1, width));
    }
    {
      StringFieldDefinition familyName = new StringFieldDefinition();
      familyName.setId("lname");
      familyName.setName("familyName");
      familyName.setRequired(isRequired());
      familyName.setAutofill("family-name");
      compoundFields.add(new CompoundField(0, col++, "familyName", "familyName", 1, width));
      fields.add(familyName);
    }
    if (includeSuffix.getValue())
    {
      StringFieldDefinition suffix = new StringFieldDefinition();
      suffix.setName("suffix");
      suffix.setAutofill("honorific-suffix");
      fields.add(suffix);
      compoundFields.add(new CompoundField(0, col++, "nameSuffix", "suffix", 1, "10%"));
    }
    formDefinition.setFields(fields);
    ((NameFieldDefinition) fieldDefinition).setFormDefinition(formDefinition);
    ((NameFieldDefinition) fieldDefinition).setFields(compoundFields);
    return fieldDefinition;
  }

  @Override
  public Widget getConstraintsEditor()
  {
    FlexTable table = new FlexTable();
    FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
    table.setWidth("100%");
    table.setCellPadding(0);
    table.setCellSpacing(2);

    table.setHTML(0, 0, LocalizedMessages.INSTANCE.includes());
    formatter.setStyleName(0, 0, "fsfe-Prompt");
    
    includePrefix = new CheckBox(LocalizedMessages.INSTANCE.namePrefix());
    table.setWidget(1, 0, includePrefix);
    includeAdditionalName = new CheckBox(LocalizedMessages.INSTANCE.additionalName());
    table.setWidget(2, 0, includeAdditionalName);
    
    includeSuffix = new CheckBox(LocalizedMessages.INSTANCE.nameSuffix());
    table.setWidget(3, 0, includeSuffix);
  
    return table;
  }
}
