// Stand-in for the maker's appcore library class TooltipButton, which can't be had here: wraps a
// trigger widget and gives it a tooltip.
package com.valdevel.appcore.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

/**
 * The analytics category, action and label are ignored by this stand-in.
 */
public class TooltipButton extends Composite {
  private final Widget trigger;

  public TooltipButton(Widget trigger, String tooltip, String gaCategory, String gaAction, String gaLabel) {
    this.trigger = trigger;
    trigger.setTitle(tooltip);
    initWidget(trigger);
  }

  public Widget getTrigger() {
    return trigger;
  }

}
