// Stand-in for the maker's appcore library class OnIfOffButton, which can't be had here: a row of
// toggle buttons "on", "if" and "off" (or only "on" and "off") of which one is shown as selected.
package com.valdevel.appcore.client;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ToggleButton;

/**
 * A user's click shows the clicked state and calls its callback. setOn, setIf and setOff only
 * change what is shown and never call the callbacks. A null ifLabel leaves out the "if" button.
 */
public abstract class OnIfOffButton extends Composite {
  private final HorizontalPanel layout = new HorizontalPanel();
  private final ToggleButton onButton;
  private final ToggleButton ifButton;
  private final ToggleButton offButton;

  public OnIfOffButton(String onLabel, String ifLabel, String offLabel) {
    onButton = addButton(onLabel, e -> {
      setOn();
      onSelected();
    });
    ifButton = ifLabel == null ? null : addButton(ifLabel, e -> {
      setIf();
      ifSelected();
    });
    offButton = addButton(offLabel, e -> {
      setOff();
      offSelected();
    });
    initWidget(layout);
    setStyleName("appcore-OnIfOffButton");
  }

  private ToggleButton addButton(String label, ClickHandler clickHandler) {
    ToggleButton button = new ToggleButton(label);
    button.addClickHandler(clickHandler);
    layout.add(button);
    return button;
  }

  protected abstract void onSelected();

  protected abstract void ifSelected();

  protected abstract void offSelected();

  public void setOn() {
    show(onButton);
  }

  public void setIf() {
    show(ifButton);
  }

  public void setOff() {
    show(offButton);
  }

  private void show(ToggleButton selected) {
    onButton.setDown(selected == onButton);
    if (ifButton != null) {
      ifButton.setDown(selected == ifButton);
    }
    offButton.setDown(selected == offButton);
  }

}
