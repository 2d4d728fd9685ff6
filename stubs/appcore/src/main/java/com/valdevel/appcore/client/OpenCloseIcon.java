// Stand-in for the maker's appcore library class OpenCloseIcon, which can't be had here: an icon
// widget followed by an open or close icon that the user can click to toggle.
package com.valdevel.appcore.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A click on the open/close icon toggles it, stops the click from reaching enclosing widgets and
 * calls onOpen. setOpen only changes what is shown.
 */
public class OpenCloseIcon extends Composite {
  private final HTML openCloseIcon = new HTML();
  private final String openIconHtml;
  private final String closeIconHtml;
  private boolean open;

  public OpenCloseIcon(Widget icon, String openIconHtml, String closeIconHtml, int width, int height,
                       boolean open) {
    this.openIconHtml = openIconHtml;
    this.closeIconHtml = closeIconHtml;
    openCloseIcon.setPixelSize(width, height);
    openCloseIcon.addClickHandler(e -> {
      e.stopPropagation();
      setOpen(!this.open);
      onOpen(this.open);
    });
    HorizontalPanel layout = new HorizontalPanel();
    layout.add(icon);
    layout.add(openCloseIcon);
    initWidget(layout);
    setStyleName("appcore-OpenCloseIcon");
    setOpen(open);
  }

  /**
   * Called after the user has toggled the icon.
   */
  protected void onOpen(boolean open) {
  }

  public void setOpen(boolean open) {
    this.open = open;
    openCloseIcon.setHTML(open ? openIconHtml : closeIconHtml);
  }

}
