// Stand-in for the maker's appcore library class TextBox, which can't be had here: a GWT TextBox
// that also tells handlers of every change of its text (typing, paste, cut), through the DOM
// "input" event.
package com.valdevel.appcore.client;

import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.HandlerRegistration;

public class TextBox extends com.google.gwt.user.client.ui.TextBox {

  public interface TextChangeEventHandler extends EventHandler {
    void onTextChange(TextChangeEvent event);
  }

  public static class TextChangeEvent extends DomEvent<TextChangeEventHandler> {
    private static final Type<TextChangeEventHandler> TYPE = new Type<>("input", new TextChangeEvent());

    @Override
    public Type<TextChangeEventHandler> getAssociatedType() {
      return TYPE;
    }

    @Override
    protected void dispatch(TextChangeEventHandler handler) {
      handler.onTextChange(this);
    }
  }

  public HandlerRegistration addTextChangeEventHandler(TextChangeEventHandler handler) {
    return addDomHandler(handler, TextChangeEvent.TYPE);
  }

}
