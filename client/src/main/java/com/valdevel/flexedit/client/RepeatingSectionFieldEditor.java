/*
 * Edits a list of string maps by stacking nested forms, one per entry, each built from the
 * repeating-section definition's form definition and wrapped with an optional remove button.
 * createEditor must run first, because it creates the sections panel and the add button and label
 * that the other methods use. Adding or removing a section shows the add controls only while the
 * section count is below the definition's maximum, then calls onChange. Values round-trip as a
 * JSON array of objects whose members are strings.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.client.material.MaterialDesignUtils;
import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.RepeatingSectionFieldDefinition;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RepeatingSectionFieldEditor extends FieldEditor<List<Map<String, String>>>
    implements
        ClickHandler
{

    /**
     * Holds one entry's nested form plus, when allowed, a remove button. getValue and validate
     * cast every widget in the sections panel to this type, so only these may be added to it.
     */
    class RepeatingSection extends FlowPanel {
        private Form form;

        public RepeatingSection(Form form, boolean canRemove) {
            this.form = form;
            setStyleName("fsfe-Repeating");
            add(form);
            if (canRemove) {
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
                        // Detaching first makes the widget count below reflect the removal, so
                        // removing at the maximum brings the add controls back: with max 3 and
                        // three sections, two remain, and 2 < 3 shows them.
                        removeFromParent();
                        boolean canAdd =
                            repeatingSectionsPanel.getWidgetCount() < ((RepeatingSectionFieldDefinition) fieldDefinition)
                                                                          .getMax();
                        addButton.setVisible(canAdd);
                        addLabel.setVisible(canAdd);
                        onChange();
                    }
                });
                removeButton.addStyleName("fsfe-RepeatingSectionRemove");
                add(removeButton);
            }
        }

        public Form getForm() {
            return form;
        }
    }

    private FlowPanel repeatingSectionsPanel;
    private HTML addButton;
    private Label addLabel;

    public RepeatingSectionFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    public Widget createEditor() {
        FlowPanel layout = new FlowPanel();
        layout.setStyleName("fsfe-RepeatingSection");
        
        if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
            addButton = new HTML("add");
            addButton.setStyleName( "material-icons" );
        } else {
            addButton = new HTML( environment.getAddIcon());            
            addButton.setStyleName("fsc-FontIcon");
        }
        addButton.addStyleName("fsfe-RepeatingSectionAdd");
        addButton.addClickHandler(this);
        
        repeatingSectionsPanel = new FlowPanel();
        layout.add(repeatingSectionsPanel);
        layout.add(addButton);
        addLabel = new Label(LocalizedMessages.INSTANCE.addSection());
        addLabel.setStyleName("fsfe-RepeatingSectionAddLabel");
        addLabel.addClickHandler(this);
        layout.add(addLabel);
        
        return layout;
    }

    /**
     * Appends one empty section and returns its form so the caller can fill it. Removability is
     * decided from the count before the append: with minimum 2, the sections added at counts 0 and
     * 1 get no remove button and the one added at count 2 does. Sections added earlier keep the
     * choice made when they were created.
     */
    protected Form addRepeatingSection() {
        Form form = new Form(environment);
        form.setFormDefinition(((RepeatingSectionFieldDefinition) fieldDefinition).getFormDefinition());
        boolean canRemove =
            repeatingSectionsPanel.getWidgetCount() >= ((RepeatingSectionFieldDefinition) fieldDefinition).getMin();
        repeatingSectionsPanel.add(new RepeatingSection(form, canRemove));
        boolean canAdd =
            repeatingSectionsPanel.getWidgetCount() < ((RepeatingSectionFieldDefinition) fieldDefinition).getMax();
        addButton.setVisible(canAdd);
        addLabel.setVisible(canAdd);
        // Runs after the section is attached, so the upgrade sees the newly inserted elements.
        if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
            MaterialDesignUtils.upgradeDom();
        }
        onChange();
        return form;
    }

    @Override
    public List<Map<String, String>> getValue() {
        // No sections yields null rather than an empty list, and validate treats that as the
        // missing-value case.
        if (repeatingSectionsPanel.getWidgetCount() == 0) {
            return null;
        }
        List<Map<String, String>> value = new ArrayList<Map<String, String>>();
        for (int i = 0; i < repeatingSectionsPanel.getWidgetCount(); i++) {
            value.add(((RepeatingSection) repeatingSectionsPanel.getWidget(i)).getForm().getContent());
        }
        return value;
    }

    @Override
    public void setValue(List<Map<String, String>> contents) {
        // Clears the panel and reshows the add controls. Each addRepeatingSection call then
        // recomputes their visibility and fires onChange, so loading n entries fires onChange n
        // times, plus once for each padding section.
        repeatingSectionsPanel.clear();
        addButton.setVisible(true);
        addLabel.setVisible(true);
        if (contents != null) {
            for (Map<String, String> content : contents) {
                Form form = addRepeatingSection();
                form.setContent(content);
            }
        }
        // Pads with blank sections up to the minimum, so a minimum of 3 with one loaded entry adds
        // two empty forms; this also happens for null or empty contents.
        while (repeatingSectionsPanel.getWidgetCount() < ((RepeatingSectionFieldDefinition) fieldDefinition).getMin()) {
            addRepeatingSection();
        }
    }

    @Override
    public void setValueFromString(String value) {
        // A null string, or valid JSON that is not an array, leaves this list empty, and setValue
        // then pads it to the minimum.
        List<Map<String, String>> contents = new ArrayList<Map<String, String>>();
        if (value != null) {
            JSONArray jsonArray = JSONParser.parseStrict(value).isArray();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    Map<String, String> content = new HashMap<String, String>();
                    JSONObject encodedStringMap = jsonArray.get(i).isObject();
                    Set<String> keys = encodedStringMap.keySet();
                    for (String key : keys) {
                        // String members are unwrapped; any other member is kept as its JSON text,
                        // so the number 5 becomes "5" and a nested object keeps its braces.
                        JSONString jsonString = encodedStringMap.get(key).isString();
                        if (jsonString != null) {
                            content.put(key, jsonString.stringValue());
                        } else {
                            content.put(key, encodedStringMap.get(key).toString());
                        }
                    }
                    contents.add(content);
                }
            }
        }
        setValue(contents);
    }

    @Override
    public String getValueAsString() {
        // Returns null when there are no sections; otherwise each form becomes one JSON object, in
        // panel order.
        List<Map<String, String>> contents = getValue();
        if (contents == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < contents.size(); i++) {
            Map<String, String> content = contents.get(i);
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : content.entrySet()) {
                // Entries with null values are left out, so they read back as absent keys rather
                // than as null.
                if (entry.getValue() != null) {
                    jsonObject.put(entry.getKey(), new JSONString(entry.getValue()));
                }
            }
            jsonArray.set(i, jsonObject);
        }
        return jsonArray.toString();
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
     * Handles clicks on both the add button and the add label, which are both registered in
     * createEditor.
     */
    @Override
    public void onClick(ClickEvent event) {
        addRepeatingSection();
    }

    @Override
    public boolean validate() {
        List<Map<String, String>> value = getValue();
        RepeatingSectionFieldDefinition repeatingSectionFieldDefinition =
            (RepeatingSectionFieldDefinition) fieldDefinition;

        // With no sections, the result depends only on isRequired, and no error message is set on
        // this path.
        if (value == null) {
            if (repeatingSectionFieldDefinition.isRequired()) {
                return false;
            } else {
                return true;
            }
        }

        // The count bounds are checked before the nested forms. The loop stops at the first
        // invalid form and sets no message of its own.
        if (value.size() < repeatingSectionFieldDefinition.getMin()) {
            setErrorMessage(LocalizedMessages.INSTANCE.rangeUnderflow());
            return false;
        }
        if (value.size() > repeatingSectionFieldDefinition.getMax()) {
            setErrorMessage(LocalizedMessages.INSTANCE.rangeOverflow());
            return false;
        }

        for (int i = 0; i < repeatingSectionsPanel.getWidgetCount(); i++) {
            if (!((RepeatingSection) repeatingSectionsPanel.getWidget(i)).getForm().validate()) {
                return false;
            }
        }
        return true;
    }
}
