/*
 * GWT overlay over a JavaScript constraints object; each getter returns one property of the
 * wrapped object as stored, without conversion or defaults.
 */
package com.valdevel.flexedit.client.collaboration;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;

public class Constraints extends JavaScriptObject {
  /**
   * Overlay types are never created with new from Java; they wrap existing JavaScript objects.
   */
  protected Constraints() {
  }

  public final native Double getMin() /*-{
		return this.min;
  }-*/;

  public final native Double getMax() /*-{
		return this.max;
  }-*/;  
  
  public final native Double getStep() /*-{
		return this.step;
  }-*/;
  
  public final native boolean isOther() /*-{
		return this.other;
  }-*/;
  
  public final native String getPattern() /*-{
		return this.pattern;
  }-*/;
  
  public final native Integer getMaxLength() /*-{
		return this.maxLength;
  }-*/;
  
  public final native JsArray<Option> getOptions() /*-{
		return this.options;
  }-*/;
}
