package com.valdevel.flexedit.shared;

/**
 * A YouTube video: its URL or bare id, "left", "center" or "right", and a width such as "50%",
 * "640px" or "640". URL and align start as "" and "left", as the runtime editor reads them
 * without a null check.
 */
public class VideoFieldDefinition extends FieldDefinition {
    private static final long serialVersionUID = 1L;

    public final static String TYPE = "video";

    private String videoUrl = "";
    private String align = "left";
    private String width;

    @Override
    public String getType() {
        return TYPE;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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
