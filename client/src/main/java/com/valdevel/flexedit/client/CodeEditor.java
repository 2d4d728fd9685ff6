/*
 * Contract for a text code editor widget that callers read and set as a string and observe through
 * value change, focus and blur handlers.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;

public interface CodeEditor extends HasValueChangeHandlers<String>, HasFocusHandlers, HasBlurHandlers {

  enum Mode {
    TEMPLATE,
    JAVA_SCRIPT_TEMPLATE,
    JAVA_SCRIPT,
    JSON,
    GOOGLE_APPS_SCRIPT,
    MARKDOWN;
  }
  
  public String getText();
  public void setText(String text);
  public void setPlaceholder(String placeholder);
  public void onActive();
}
