package com.valdevel.flexedit.client.upload;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * The browser's File object, with the id the Uploader gives it when it is queued.
 */
public class File extends JavaScriptObject {

    protected File() {
    }

    public final native String getId() /*-{
        return this.uploaderId;
    }-*/;

    final native void setId(String id) /*-{
        this.uploaderId = id;
    }-*/;

    public final native String getName() /*-{
        return this.name;
    }-*/;

    public final native String getType() /*-{
        return this.type;
    }-*/;

    public final long getSize() {
        // JSNI cannot return a long.
        return (long) getSizeAsDouble();
    }

    private native double getSizeAsDouble() /*-{
        return this.size;
    }-*/;
}
