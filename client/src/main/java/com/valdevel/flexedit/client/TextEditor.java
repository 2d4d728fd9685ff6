/*
 * Provides a multi-line text area that acts as a TemplateEditor whose template is just its text.
 * It stops Enter key presses from reaching outer handlers, so a newline can be typed, and it
 * ignores placeholder hints.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.TextArea;

public class TextEditor extends TextArea implements TemplateEditor, KeyDownHandler {

  public TextEditor() {
    setStyleName("fs-DialogInput");
    setWidth("100%");
    addKeyDownHandler(this);
  }

  /**
   * Wraps an existing element and gives it the same style, width and Enter handling as the
   * no-argument constructor.
   */
  public TextEditor(Element element) {
    super(element);
    setStyleName("fs-DialogInput");
    setWidth("100%");
    addKeyDownHandler(this);
  }

  @Override
  public String getTemplate() {
    return getText();
  }

  @Override
  public void setTemplate(String template) {
    setText(template);
  }

  @Override
  public void setPlaceholder(String placeholder) {
  }

  @Override
  public void onKeyDown(KeyDownEvent event) {
    if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
      event.stopPropagation();
    }
  }
}
