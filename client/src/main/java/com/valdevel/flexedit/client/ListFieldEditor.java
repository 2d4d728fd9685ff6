/*
 * Turns a list field's comma-separated choices and values into a drop-down and reports the
 * selected option's value as the field value. createEditor parses the choices and opens an option
 * group for each bracketed group prefix. It adds every option through OptGroupListBox, which
 * writes optgroup and option elements directly into the select element and refuses duplicates.
 * When the choices contain "${", only a label is shown and listBox stays null, so getValue returns
 * null, setValue does nothing and validate passes. Each selection change is passed to the optional
 * selectionListener with the new index, then to onChange.
 */
package com.valdevel.flexedit.client;

import com.valdevel.appcore.shared.SharedUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.ListFieldDefinition;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.OptGroupElement;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class ListFieldEditor extends FieldEditor<String> implements Selectable {
    /**
     * May be null; the change handler checks before calling it.
     */
    protected SelectionListener selectionListener;
    
    /**
     * Node names compared against getNodeName, in upper case as the DOM reports HTML element names
     * in an HTML document.
     */
    enum OptGroupListBoxItemType {
        GROUP("OPTGROUP"), OPTION("OPTION");

        private String itemNodeName;

        private OptGroupListBoxItemType(String itemNodeName) {
            this.itemNodeName = itemNodeName;
        }

        public String getItemNodeName() {
            return itemNodeName;
        }
    }

    class OptGroupListBox extends ListBox {
        /**
         * The group that addGroupItem appends to; once set, every later option goes into it,
         * including choices without a group prefix.
         */
        private OptGroupElement latestOptGroupElement;

        /**
         * Scans every descendant of the select for an optgroup with the same label, returning
         * false and leaving latestOptGroupElement unchanged on a match. Otherwise it appends the
         * group at the end of the select and makes it the current group.
         */
        public boolean addGroup(String groupName) {
            // make sure there is no group with the same name
            SelectElement selectElement = getElement().cast();
            NodeList<Element> elementsByTagName = selectElement.getElementsByTagName("*");
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                Element item = elementsByTagName.getItem(i);
                if (OptGroupListBoxItemType.GROUP.getItemNodeName().equals(item.getNodeName())) {
                    OptGroupElement castedElement = (OptGroupElement) item;
                    if (castedElement.getLabel().equals(groupName))
                        return false;
                }
            }

            OptGroupElement groupElement = Document.get().createOptGroupElement();
            groupElement.setLabel(groupName);
            SelectElement select = getElement().cast();
            select.appendChild(groupElement);
            latestOptGroupElement = groupElement;
            return true;
        }

        /**
         * Returns false and adds nothing when any option anywhere in the select already has this
         * key as its value.
         */
        public boolean addGroupItem(String key, String label) {
            // make sure there is no option with the same key
            SelectElement selectElement = getElement().cast();
            NodeList<Element> elementsByTagName = selectElement.getElementsByTagName("*");
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                Element item = elementsByTagName.getItem(i);
                if (OptGroupListBoxItemType.OPTION.getItemNodeName().equals(item.getNodeName())) {
                    OptionElement castedElement = (OptionElement) item;
                    if (castedElement.getValue().equals(key))
                        return false;
                }
            }

            // Before any group exists, ListBox.addItem adds a top-level option; after that, the
            // option is appended inside the latest group.
            if (latestOptGroupElement == null) {
                addItem(label, key);
            } else {
                OptionElement optElement = Document.get().createOptionElement();
                optElement.setInnerText(label);
                optElement.setValue(key);
                latestOptGroupElement.appendChild(optElement);
            }
            return true;
        }
    }

    protected OptGroupListBox listBox;

    public ListFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }
    
    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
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

    /**
     * Returns null when there is no list box or nothing is selected (index -1).
     */
    @Override
    public String getValue() {
        if (listBox != null) {
            int selectedIndex = listBox.getSelectedIndex();
            if (selectedIndex >= 0 && selectedIndex < listBox.getItemCount())
                return listBox.getValue(listBox.getSelectedIndex());
        }
        return null;
    }

    /**
     * Selects the first option whose value equals the given one; with no match or a null value,
     * the selection stays as it was.
     */
    @Override
    public void setValue(String value) {
        if (listBox != null) {
            for (int i = 0; i < listBox.getItemCount(); i++) {
                if (listBox.getValue(i).equals(value)) {
                    listBox.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

    @Override
    public String getValueAsString() {
        return getValue();
    }

    /**
     * A null string selects the first option rather than keeping the previous selection.
     */
    @Override
    public void setValueFromString(String value) {
        if (value == null) {
            if (listBox != null)
                listBox.setSelectedIndex(0);
        } else {
            setValue(value);
        }
    }

    @Override
    public Widget createEditor() {
        ListFieldDefinition listFieldDefinition = (ListFieldDefinition) getFieldDefinition();
        // Choices containing "${" are not parsed; a label is shown instead and listBox stays null.
        if (listFieldDefinition.getChoices() != null && listFieldDefinition.getChoices().contains("${")) {
            return new Label(LocalizedMessages.INSTANCE.dynamicEditor());
        }

        listBox = new OptGroupListBox();
        listBox.addChangeHandler(e -> {
            if (selectionListener != null)
                selectionListener.onSelection(listBox.getSelectedIndex());
            onChange();
        });
        listBox.setStyleName("fs-DialogListBox");

        // Choices and values pair up by position. A missing value falls back to the choice text,
        // so choices "Red,Green" with values "r" give keys r and Green.
        List<String> choices = SharedUtils.fromCSV(listFieldDefinition.getChoices());
        List<String> values = SharedUtils.fromCSV(listFieldDefinition.getValues());
        String previousGroup = null;
        for (int i = 0; i < choices.size(); i++) {
            String choice = choices.get(i);
            int endGroup = choice.indexOf(']');
            String group = null;
            // A group prefix needs a leading '[' and at least one character after ']'.
            // "[Colors]Red" has ']' at index 7 of 11 characters, giving group "Colors" and label
            // "Red". "[Colors]" alone stays a plain label, brackets included.
            if (choice.startsWith("[") && endGroup > 0 && endGroup < choice.length() - 1) {
                group = choice.substring(1, endGroup);
                choice = choice.substring(endGroup + 1);
                // A group is opened only when it differs from the previous choice's group, so
                // consecutive choices in one group share a single optgroup.
                if (previousGroup == null || !group.equals(previousGroup)) {
                    listBox.addGroup(group);
                    previousGroup = group;
                }
            }

            String value = choice;
            if (values.size() > i) {
                value = values.get(i);
            }
            // The result is ignored, so a choice whose key repeats an earlier one is dropped and
            // later list indices no longer match choice positions.
            listBox.addGroupItem(value, choice);
        }
        return listBox;
    }

    /**
     * With no list box there is nothing to check, so this returns true; otherwise the inherited
     * isValid judges the select element.
     */
    @Override
    public boolean validate() {
        if (listBox != null)
            return super.isValid(listBox.getElement());
        return true;
    }
    
    @Override
    protected void applyAttributes(UIObject uiObject) {
        super.applyAttributes(uiObject);
    }
}
