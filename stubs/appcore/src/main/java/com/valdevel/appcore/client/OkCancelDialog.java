// Stand-in for the maker's appcore library class OkCancelDialog, which can't be had here: a dialog
// box that shows the subclass's content above an OK and a Cancel button.
package com.valdevel.appcore.client;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * getContent is called from this constructor, before the subclass's fields are initialized. OK
 * calls onSubmit and then hides the dialog; Cancel only hides it.
 */
public abstract class OkCancelDialog extends DialogBox {

  public OkCancelDialog(String title, String okLabel, String cancelLabel) {
    setText(title);
    HorizontalPanel buttons = new HorizontalPanel();
    buttons.add(new Button(SafeHtmlUtils.fromString(okLabel), e -> {
      onSubmit();
      hide();
    }));
    buttons.add(new Button(SafeHtmlUtils.fromString(cancelLabel), e -> hide()));
    VerticalPanel layout = new VerticalPanel();
    layout.add(getContent());
    layout.add(buttons);
    layout.setCellHorizontalAlignment(buttons, HasHorizontalAlignment.ALIGN_RIGHT);
    setWidget(layout);
  }

  public abstract Widget getContent();

  protected abstract void onSubmit();

}
