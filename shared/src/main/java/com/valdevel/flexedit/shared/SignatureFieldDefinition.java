/*
 * A signature field whose getType reports "signature"; its only settings are the pad's width and
 * height.
 */
package com.valdevel.flexedit.shared;

/**
 * The signature pad size in pixels, 400 by 300 until set.
 */
public class SignatureFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "signature";

    /**
     * Plain ints stored as given, with no check against zero or negative sizes.
     */
    private int width = 400;
    private int height = 300;

    @Override
    public String getType() {
        return TYPE;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
