/*
 * An embedded-page field whose getType reports "iframe". The URL, width and height are stored as
 * given, with no parsing or placeholder expansion done here.
 */
package com.valdevel.flexedit.shared;

/**
 * An embedded page: its URL (which may hold "${…}" placeholders) and CSS width and height.
 */
public class IFrameFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "iframe";

    private String srcUrl;
    /**
     * Strings, so a CSS unit travels with the number; null until set.
     */
    private String width;
    private String height;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
