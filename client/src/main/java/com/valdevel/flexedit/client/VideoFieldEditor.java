package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.VideoFieldDefinition;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

/*
 * VideoFieldEditor renders an embedded YouTube video. Like any void field it holds no data.
 */
public class VideoFieldEditor extends VoidFieldEditor {

  public VideoFieldEditor(final FieldDefinition fieldDefinition, final FormEnvironment environment) {
    super(fieldDefinition, environment);
  }

  @Override
  protected String getHelpTextStyle() {
    return null;
  }

  @Override
  public Widget createEditor() {
    final VideoFieldDefinition videoFieldDefinition = (VideoFieldDefinition) getFieldDefinition();
    final HorizontalPanel layout = new HorizontalPanel();
    layout.setWidth("100%");
    layout.setSpacing(0);
    // Null and values other than left, center or right leave the panel's default alignment.
    final String align = videoFieldDefinition.getAlign();
    if ("left".equals(align)) {
      layout.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    } else if ("center".equals(align)) {
      layout.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
    } else if ("right".equals(align)) {
      layout.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
    }

    String width = videoFieldDefinition.getWidth();
    // A missing or blank width means full width.
    if (width == null || width.trim().isEmpty()) {
      width = "100%";
    }
    width = width.trim();
    final StringBuilder styleBuilder = new StringBuilder();
    if (width.endsWith("%")) {
      // Percent widths keep 16:9 through padding-bottom, because a percentage padding is relative
      // to the container's width, like the width itself. For example, "50%" gives 50 * 9 / 16 = 28
      // (truncated), and "50.5%" keeps its fraction.
      final double widthInPercent = Double.valueOf(width.substring(0, width.lastIndexOf("%")));
      final int height = (int) (widthInPercent * 9 / 16);
      styleBuilder.append("width:").append(widthInPercent).append("%;padding-bottom:" + height + "%");
    } else {
      // A trailing "px" is optional. "640px" and "640" both give 640 wide and 360 high. Other
      // units reach Integer.valueOf and throw NumberFormatException.
      if (width.endsWith("px")) {
        width = width.substring(0, width.lastIndexOf("px"));
      }
      final int widthInPixel = Integer.valueOf(width);
      final int heightInPixel = widthInPixel * 9 / 16;
      styleBuilder.append("width:").append(widthInPixel).append("px;height:" + heightInPixel + "px");
    }

    // The style holds only numbers built above. The video ID is HTML-escaped because it comes
    // from user input and sits inside an attribute.
    final HTML video = new HTML(
        "<div style=\"" + styleBuilder.toString() + "\" class=\"fsfe-Video\"><iframe src=\"//youtube.com/embed/"
            + SafeHtmlUtils.htmlEscape(extractVideoId(videoFieldDefinition.getVideoUrl())) + "\"></iframe></div>");
    layout.add(video);
    return layout;
  }

  private static final String WATCH_PARAMETER = "watch?v=";
  private static final String YOUTU_PARAMETER = "youtu.be/";

  /**
   * "…/watch?v=abc&t=5" and "…youtu.be/abc?t=5" both give "abc". The youtu.be check runs second
   * and wins if both markers occur. Without a marker, the whole string is used, so a bare ID
   * passes through. Markers, '&' and '?' at position 0 are ignored (index > 0).
   */
  private String extractVideoId(final String videoUrl) {
    String videoId = videoUrl;
    int index = videoUrl.indexOf(WATCH_PARAMETER);
    if (index > 0) {
      videoId = videoUrl.substring(index + WATCH_PARAMETER.length());
    }
    index = videoUrl.indexOf(YOUTU_PARAMETER);
    if (index > 0) {
      videoId = videoUrl.substring(index + YOUTU_PARAMETER.length());
    }
    index = videoId.indexOf("&");
    if (index > 0) {
      videoId = videoId.substring(0, index);
    }
    index = videoId.indexOf("?");
    if (index > 0) {
      videoId = videoId.substring(0, index);
    }
    return videoId;
  }
}
