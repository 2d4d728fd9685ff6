/*
 * An image field whose getType reports "image". Its three settings are stored as given, and
 * setAlign does not check the value against the three alignments.
 */
package com.valdevel.flexedit.shared;

/**
 * An image: its URL, "left", "center" or "right" ("left" until set), and a CSS width.
 */
public class ImageFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "image";

    /**
     * Null until set, as is the width.
     */
    private String imageUrl;
    private String align = "left";
    private String width;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
