/*
 * GWT overlay over one JavaScript choice object, returning its id, name and color properties as
 * stored.
 */
package com.valdevel.flexedit.client.collaboration;

import com.google.gwt.core.client.JavaScriptObject;

public class Option extends JavaScriptObject {
  protected Option() {
  }

  public final native String getId() /*-{
		return this.id;
  }-*/;

  public final native String getName() /*-{
		return this.name;
  }-*/;

  public final native String getColor() /*-{
		return this.color;

  }-*/;
}
