package com.valdevel.flexedit.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the page as its entry point does and finds the designer and the preview form in it.
 */
public abstract class FlexEditTestCase extends GWTTestCase {
  protected FormDesigner designer;
  protected Form form;
  protected Label changeLabel;
  protected final Map<String, PushButton> buttons = new HashMap<>();

  @Override
  public String getModuleName() {
    return "com.valdevel.flexedit.FlexEditTest";
  }

  interface Scripts extends ClientBundle {
    @Source("META-INF/resources/webjars/signature_pad/2.3.2/dist/signature_pad.min.js")
    TextResource signaturePad();

    @Source("META-INF/resources/webjars/material-design-lite/1.3.0/material.min.js")
    TextResource materialDesignLite();
  }

  protected void startPage() {
    // the script the host page loads before the module
    ScriptInjector.fromString(GWT.<Scripts>create(Scripts.class).signaturePad().getText())
        .setWindow(ScriptInjector.TOP_WINDOW).inject();
    new FlexEdit().onModuleLoad();
    find(RootLayoutPanel.get());
  }

  private void find(Widget widget) {
    if (widget instanceof FormDesigner) {
      designer = (FormDesigner) widget;
    } else if (widget instanceof Form) {
      form = (Form) widget;
    } else if (widget instanceof Label && ((Label) widget).getText().startsWith("Last change")) {
      changeLabel = (Label) widget;
    } else if (widget instanceof PushButton) {
      buttons.put(((PushButton) widget).getText(), (PushButton) widget);
    } else if (widget instanceof HasWidgets) {
      for (Widget child : (HasWidgets) widget) {
        find(child);
      }
    }
  }

  @Override
  protected void gwtTearDown() {
    RootLayoutPanel.get().clear();
  }

  /** Clicks one of the page's buttons as a mouse does. */
  protected void press(String text) {
    pressButton(buttons.get(text).getElement());
  }

  /** Clicks a custom button (PushButton, ToggleButton) as a mouse does: over, down and up. */
  protected static void pressButton(Element element) {
    Document document = Document.get();
    element.dispatchEvent(document.createMouseOverEvent(0, 0, 0, 0, 0, false, false, false, false, 0, null));
    element.dispatchEvent(document.createMouseDownEvent(0, 0, 0, 0, 0, false, false, false, false,
        NativeEvent.BUTTON_LEFT));
    element.dispatchEvent(document.createMouseUpEvent(0, 0, 0, 0, 0, false, false, false, false,
        NativeEvent.BUTTON_LEFT));
  }

  /** Adds a field of the type after the designer's last one, as a drop there does, and names it. */
  protected FieldDefinitionEditor addField(FieldFactory.FieldType type, String name) {
    int index = fieldsPanel(designer.getFormEditor()).getWidgetCount();
    designer.getFormEditor().addField(type, index);
    field(index).getFieldDefinitionEditor().setName(name);
    return field(index).getFieldDefinitionEditor();
  }

  protected FormEditor.FieldOrderEditor field(int index) {
    return (FormEditor.FieldOrderEditor) fieldsPanel(designer.getFormEditor()).getWidget(index);
  }

  private static native FlowPanel fieldsPanel(FormEditor editor) /*-{
    return editor.@com.valdevel.flexedit.client.FormEditor::fieldsPanel;
  }-*/;

  /** The field editor shown in the given row of the preview form. */
  @SuppressWarnings("unchecked")
  protected FieldEditor<Object> row(int row) {
    return (FieldEditor<Object>) form.flexTable.getWidget(row, 0);
  }

  protected static native Element select(Element root, String selector) /*-{
    return root.querySelector(selector);
  }-*/;

  protected static void click(Element element) {
    element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
  }

  protected static native Element nth(Element root, String selector, int index) /*-{
    return root.querySelectorAll(selector)[index];
  }-*/;

  protected static native int count(Element root, String selector) /*-{
    return root.querySelectorAll(selector).length;
  }-*/;
}
