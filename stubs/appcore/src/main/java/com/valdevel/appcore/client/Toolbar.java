// Stand-in for the maker's appcore library class Toolbar, which can't be had here: a horizontal
// bar of widgets, separators, flexible spaces and icon buttons.
package com.valdevel.appcore.client;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A flex row: addSpace takes up the free width, so whatever follows it sits at the right end.
 */
public class Toolbar extends Composite {
  private final FlowPanel layout = new FlowPanel();

  public Toolbar() {
    layout.getElement().getStyle().setProperty("display", "flex");
    layout.getElement().getStyle().setProperty("alignItems", "center");
    initWidget(layout);
    setStyleName("appcore-Toolbar");
  }

  public void add(Widget widget) {
    layout.add(widget);
  }

  public void addSeparator() {
    SimplePanel separator = new SimplePanel();
    separator.setStyleName("appcore-Toolbar-separator");
    separator.getElement().getStyle().setProperty("borderLeft", "1px solid #ccc");
    separator.getElement().getStyle().setProperty("alignSelf", "stretch");
    separator.getElement().getStyle().setProperty("margin", "0 4px");
    layout.add(separator);
  }

  public void addSpace() {
    SimplePanel space = new SimplePanel();
    space.getElement().getStyle().setProperty("flex", "1");
    layout.add(space);
  }

  /**
   * The analytics category, action and label are ignored by this stand-in.
   */
  public PushButton addButton(String iconHtml, String tooltip, String gaCategory, String gaAction, String gaLabel,
                              ClickHandler clickHandler) {
    PushButton button = new PushButton();
    button.getUpFace().setHTML(iconHtml);
    button.setTitle(tooltip);
    button.addClickHandler(clickHandler);
    layout.add(button);
    return button;
  }

}
