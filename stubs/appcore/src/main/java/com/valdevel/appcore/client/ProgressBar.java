// Stand-in for the maker's appcore library class ProgressBar, which can't be had here: a bar filled
// to the progress's fraction between min and max, with a text from a TextFormatter over it.
package com.valdevel.appcore.client;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * The stored progress is clamped to min..max; the formatter gets the value as passed, so it can
 * show a special text for a value such as -1.
 */
public class ProgressBar extends Composite {

  public abstract static class TextFormatter {
    protected abstract String getText(ProgressBar bar, double curProgress);
  }

  private final double minProgress;
  private final double maxProgress;
  private double curProgress;
  private final TextFormatter textFormatter;
  private final SimplePanel bar = new SimplePanel();
  private final Label text = new Label();

  public ProgressBar(double minProgress, double maxProgress, double curProgress, TextFormatter textFormatter) {
    this.minProgress = minProgress;
    this.maxProgress = maxProgress;
    this.textFormatter = textFormatter;
    FlowPanel layout = new FlowPanel();
    layout.getElement().getStyle().setPosition(Style.Position.RELATIVE);
    layout.getElement().getStyle().setProperty("border", "1px solid #999");
    bar.setStyleName("appcore-ProgressBar-bar");
    Style barStyle = bar.getElement().getStyle();
    barStyle.setPosition(Style.Position.ABSOLUTE);
    barStyle.setLeft(0, Style.Unit.PX);
    barStyle.setTop(0, Style.Unit.PX);
    barStyle.setHeight(100, Style.Unit.PCT);
    barStyle.setBackgroundColor("#9c9");
    text.setStyleName("appcore-ProgressBar-text");
    text.getElement().getStyle().setPosition(Style.Position.RELATIVE);
    text.getElement().getStyle().setTextAlign(Style.TextAlign.CENTER);
    layout.add(bar);
    layout.add(text);
    initWidget(layout);
    setStyleName("appcore-ProgressBar");
    setProgress(curProgress);
  }

  public void setProgress(double curProgress) {
    this.curProgress = Math.max(minProgress, Math.min(maxProgress, curProgress));
    bar.getElement().getStyle().setWidth(100 * getPercent(), Style.Unit.PCT);
    text.setText(textFormatter.getText(this, curProgress));
  }

  /**
   * The progress as a fraction from 0 to 1 of the range from min to max.
   */
  public double getPercent() {
    return (curProgress - minProgress) / (maxProgress - minProgress);
  }

}
