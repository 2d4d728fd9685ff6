/*
 * Plain multi-line text area behind the CodeEditor interface, labelled for JavaScript code. The
 * layout picks between two shapes: Material Design wraps it in an MDL text field markup with a
 * floating label and error text, and any other layout uses the bare styled text area. Text, focus
 * and listener calls all go straight to the inner TextArea.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.TextArea;

public class DefaultCodeEditor extends Composite implements CodeEditor {

    /**
     * Built at field initialisation so the constructor can style it before choosing a wrapper.
     */
    private TextArea textEditor = new TextArea();

    public DefaultCodeEditor(FormEnvironment.Layout layout) {
        textEditor.setWidth("100%");
        textEditor.setVisibleLines(5);

        if (layout == FormEnvironment.Layout.MATERIAL_DESIGN) {
            textEditor.setStyleName("mdl-textfield__input");

            // The unique id lets the label's for attribute point at the text area.
            String id = HTMLPanel.createUniqueId();
            textEditor.getElement().setId(id);

            // A placeholder div carrying this id marks where the text area is placed inside the
            // MDL markup.
            String textFieldId = HTMLPanel.createUniqueId();
            HTMLPanel mdlTextBox = new HTMLPanel("<div class=\"fsfe-MDLTextArea mdl-textfield mdl-js-textfield\">" +
                    "<div id=\"" + textFieldId + "\"></div>" +
                    "<label class=\"mdl-textfield__label\" for=\"" + id + "\">// Your JavaScript code</label>" +
                    "<span class=\"mdl-textfield__error\">" + LocalizedMessages.INSTANCE.validInputRequired() + "</span></div>");
            // Swaps the placeholder div for the real widget so it is attached inside the MDL
            // structure with its events intact.
            mdlTextBox.addAndReplaceElement(textEditor, textFieldId);

            // Here the composite's root is the panel, so styling this composite affects the
            // wrapper, not the text area.
            initWidget(mdlTextBox);
        } else {
            textEditor.setStyleName("fs-DialogInput");
            textEditor.addStyleName("fsfe-JavaScriptEditor");
            initWidget(textEditor);
        }
    }

    @Override
    public String getText() {
        return textEditor.getText();
    }

    @Override
    public void setText(String text) {
        textEditor.setText(text);
    }

    /**
     * Calls are ignored; in the MDL layout the label text is fixed.
     */
    @Override
    public void setPlaceholder(String placeholder) {
        // not supported
    }

    @Override
    public void onActive() {
        // Called when the editor becomes active to give the text area keyboard focus.
        textEditor.setFocus(true);
    }

    @Override
    public HandlerRegistration addFocusHandler(FocusHandler handler) {
        return textEditor.addFocusHandler(handler);
    }

    @Override
    public HandlerRegistration addBlurHandler(BlurHandler handler) {
        return textEditor.addBlurHandler(handler);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
        return textEditor.addValueChangeHandler(handler);
    }
}
