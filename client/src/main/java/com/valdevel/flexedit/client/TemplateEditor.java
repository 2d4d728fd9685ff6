/*
 * Defines a focusable text widget that edits a template string as its value, reports focus, blur
 * and value changes, and accepts a placeholder hint.
 */
package com.valdevel.flexedit.client;

import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.user.client.ui.Focusable;

public interface TemplateEditor extends Focusable, HasFocusHandlers, HasBlurHandlers, HasValueChangeHandlers<String> {
  public String getTemplate();

  public void setTemplate(String template);

  public void setPlaceholder(String placeholder);
}
