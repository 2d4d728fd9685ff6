/*
 * Stopwatch editor whose value is the string "offsetMillis,startDateMillis". The text box shows
 * the elapsed time as "HH:mm:ss" in UTC. While the timer runs, a GWT Timer redraws it every second
 * from offset plus the time since startTime. startTimer and syncTimer re-read the shown text into
 * offset, so a time the user types becomes the new base. createEditor builds the widgets, the
 * timer, the formats and startDate, so it must run before setValue or getValue. Beside the box, a
 * label shows the total rounded by the definition's unit and direction.
 */
package com.valdevel.flexedit.client;

import com.valdevel.flexedit.shared.FieldDefinition;
import com.valdevel.flexedit.shared.TimerFieldDefinition;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.TimeZone;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public class TimerFieldEditor extends FieldEditor<String> {
    protected TextBox timerEditor;
    protected Label roundedTimer;
    /**
     * Repeats updateTimer every 1000 ms once startTimer schedules it. stopTimer cancels it.
     */
    private Timer timer;
    /**
     * Wall-clock ms from which the current run is measured. Counting restarts from here whenever
     * offset is re-read.
     */
    private long startTime;
    /**
     * Ms already counted before startTime. It is re-derived from the shown text, not accumulated.
     */
    private long offset;
    private DateTimeFormat roundedFormat;
    private DateTimeFormat fullFormat;
    /**
     * Second part of the stored value. It is set at creation or for an empty value, and otherwise
     * taken from the stored token.
     */
    private Date startDate;
    private HTML startButton;
    private HTML stopButton;
    private TimerFieldDefinition.RoundBy roundBy;
    private TimerFieldDefinition.Round round;

    public TimerFieldEditor(FieldDefinition fieldDefinition, FormEnvironment environment) {
        super(fieldDefinition, environment);
    }

    @Override
    public boolean isTemplateEditorSupported() {
        return false;
    }

    @Override
    public boolean isJavaScriptEditorSupported() {
        return false;
    }

    @Override
    public boolean isNullSupported() {
        return false;
    }

    /**
     * Example: the box shows "00:10:00" and the definition rounds to 15 min with CLOSEST. The
     * stored value is then "900000," followed by startDate in ms.
     */
    @Override
    public String getValue() {
        // Re-reads the displayed text, so the stored value follows what the box shows, rounded,
        // not the raw tick count. A running timer keeps counting from its own offset.
        return String.valueOf(getRoundedTime(calculateOffset())) + "," + String.valueOf(startDate.getTime());
    }

    @Override
    public void setValue(String timerString) {
        if (timerString == null || timerString.isEmpty()) {
            offset = 0;
            startDate = new Date();
        } else {
            // With a single token only the offset is loaded and the existing startDate is kept. A
            // non-numeric token makes Long.valueOf throw NumberFormatException.
            String tokens[] = timerString.split(",");
            if (tokens.length > 1) {
                startDate = new Date(Long.valueOf(tokens[1]));
            }
            offset = Long.valueOf(tokens[0]);
        }
        // Resets the base so elapsed time counts from the load, not from when the editor was
        // built.
        startTime = System.currentTimeMillis();
        // Shows the loaded offset first, as startTimer takes the shown time as its base.
        updateTimer();
        // The autostart branch takes offset from the text just drawn. The stopped branch only
        // swaps buttons and sets the read-only state, keeping the loaded offset.
        if (((TimerFieldDefinition) fieldDefinition).isAutostart()) {
            startTimer();
        } else {
            stopTimer();
        }
        updateTimer();
    }

    @Override
    public void setValueFromString(String value) {
        setValue(value);
    }

    @Override
    public Widget createEditor() {
        HorizontalPanel layout = new HorizontalPanel();
        layout.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
        TimerFieldDefinition timerFieldDefinition = (TimerFieldDefinition) fieldDefinition;
        roundBy = timerFieldDefinition.getRoundBy();
        round = timerFieldDefinition.getRound();
        roundedFormat = DateTimeFormat.getFormat("HH:mm");
        fullFormat = DateTimeFormat.getFormat("HH:mm:ss");
        timerEditor = new TextBox();
        timerEditor.setStyleName("fsfe-TimerInput");
        timerEditor.addFocusHandler(this);
        timerEditor.addBlurHandler(this);
        // Typing is allowed only for editable definitions. startTimer forces read-only while
        // counting, and stopTimer restores this setting.
        timerEditor.setReadOnly(!timerFieldDefinition.isEditable());
        timerEditor.addValueChangeHandler(e -> onChange());
        timerEditor.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                // Enter commits a typed time as the new offset, the same as leaving the box.
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    syncTimer();
                }
            }
        });
        applyAttributes(timerEditor);
        timer = new Timer() {
            public void run() {
                TimerFieldEditor.this.updateTimer();
            }
        };
        layout.add(timerEditor);
        layout.setCellWidth(timerEditor, "1%");
        roundedTimer = new Label();
        roundedTimer.setStyleName("fsfe-TimerRounded");
        // The rounded label is placed only when the unit is not seconds. updateTimer still writes
        // to it in every case, so it must exist.
        if (roundBy != TimerFieldDefinition.RoundBy.SECONDS) {
            layout.add(roundedTimer);
            layout.setCellWidth(roundedTimer, "1%");
        }
        
        
        // Material Design uses fixed button markup. Other layouts use the icon HTML supplied by
        // the environment.
        if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
            startButton = new HTML("<div class='fsfe-TimerStart mdl-button mdl-js-button mdl-button--fab mdl-js-ripple-effect'><i class='material-icons'>play_arrow</i></div>");
        } else {
            startButton = new HTML(environment.getStartIcon());
            startButton.setStyleName("fsfe-TimerStart");
            startButton.addStyleName("fsc-FontIcon");
        }
        startButton.addStyleName("fsfe-TimerButton");
        startButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                startTimer();
            }
        });
        if (environment.getLayout() == FormEnvironment.Layout.MATERIAL_DESIGN) {
            stopButton = new HTML("<div class='fsfe-TimerStop mdl-button mdl-js-button mdl-button--fab mdl-js-ripple-effect'><i class='material-icons'>pause</i></div>");
        } else {
            stopButton = new HTML(environment.getStopIcon());
            stopButton.setStyleName("fsfe-TimerStop");
            stopButton.addStyleName("fsc-FontIcon");
        }
        stopButton.addStyleName("fsfe-TimerButton");
        stopButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                stopTimer();
            }
        });
        layout.add(startButton);
        layout.add(stopButton);
        // Starts stopped: only the start button is visible, and startTimer and stopTimer swap the
        // two.
        startButton.setVisible(true);
        stopButton.setVisible(false);
        // Defaults so the box shows "00:00:00" (offset 0, no elapsed time) and getValue has a
        // startDate before any setValue.
        startDate = new Date();
        startTime = System.currentTimeMillis();
        updateTimer();
        return layout;
    }

    @Override
    public void onBlur(BlurEvent event) {
        super.onBlur(event);
        // After an edit, the typed time becomes the offset so the next redraw does not overwrite
        // it.
        syncTimer();
    }

    @Override
    public boolean validate() {
        return super.isValid(timerEditor.getElement());
    }

    @Override
    protected void applyAttributes(UIObject editor) {
        super.applyAttributes(editor);
    }

    /**
     * Reads the shown text into offset and restarts the base at now. A running timer keeps
     * counting from the edited time, while a stopped one simply shows it. The offset must be read
     * before updateTimer rewrites the text.
     */
    private void syncTimer() {
        startTime = System.currentTimeMillis();
        offset = calculateOffset();
        updateTimer();
    }

    /**
     * The shown time is the offset plus the ms elapsed since startTime, in whole seconds. The
     * rounded label uses the same total.
     */
    private void updateTimer() {
        long span = System.currentTimeMillis() - startTime;
        // Truncates to whole seconds, e.g. span 1500 plus offset 3000 gives 4000.
        long totalTime = (span + offset) / 1000 * 1000;
        Date totalDate = new Date(totalTime);
        // Formatting the ms count as a UTC date shows it as a duration. HH is the hour of the day,
        // so totals of 24 h or more wrap back to 00.
        timerEditor.setText(fullFormat.format(totalDate, TimeZone.createTimeZone(0)));
        long roundedTime = getRoundedTime(totalTime);
        totalDate.setTime(roundedTime);
        roundedTimer.setText(roundedFormat.format(totalDate, TimeZone.createTimeZone(0)));
    }

    private void startTimer() {
        // Offset comes from the current text, so a time typed before pressing start is where
        // counting resumes.
        startTime = System.currentTimeMillis();
        offset = calculateOffset();
        startButton.setVisible(false);
        stopButton.setVisible(true);
        timer.scheduleRepeating(1000);
        timerEditor.setReadOnly(true);
        updateTimer();
    }

    private void stopTimer() {
        startButton.setVisible(true);
        stopButton.setVisible(false);
        // Offset and startTime are not updated here. The final updateTimer writes the elapsed time
        // into the box, and calculateOffset reads it from there on the next start or sync.
        timer.cancel();
        timerEditor.setReadOnly(!((TimerFieldDefinition) fieldDefinition).isEditable());
        updateTimer();
    }

    /**
     * Turns the "HH:mm:ss" text into ms, e.g. "01:02:03" gives 3723000. Text that does not parse
     * gives 0.
     */
    private long calculateOffset() {
        long millis = 0;
        try {
            Date date = fullFormat.parse(timerEditor.getText());
            // Reading the hour, minute and second fields, instead of getTime(), keeps the local
            // zone used by parse from shifting the result.
            millis += date.getSeconds() * 1000;
            millis += date.getMinutes() * (60 * 1000);
            millis += date.getHours() * (60 * 60 * 1000);
        } catch (Exception e) {
            // ignore
        }
        return millis;
    }

    /**
     * Integer division already truncates before Math.round. With a 15 min unit (900000) and 10 min
     * (600000): CLOSEST gives 900000, UP gives 900000, DOWN gives 0. UP keeps an exact 900000.
     */
    private long getRoundedTime(long totalTime) {
        long unit = roundBy.getMillis();
        // This starting value equals DOWN and is kept for any other Round value.
        long timeRoundedMillis = Math.round(totalTime / unit) * unit;
        if (round == TimerFieldDefinition.Round.CLOSEST) {
            // Adding half a unit before the integer division rounds halves up. With unit 900000,
            // 450000 gives 900000 and 449999 gives 0.
            timeRoundedMillis = Math.round((totalTime + unit / 2) / unit) * unit;
        } else if (round == TimerFieldDefinition.Round.UP) {
            // Adding unit - 1 lifts any remainder to the next unit. With unit 900000, 900001 gives
            // 1800000.
            timeRoundedMillis = Math.round((totalTime + unit - 1) / unit) * unit;
        } else if (round == TimerFieldDefinition.Round.DOWN) {
            timeRoundedMillis = Math.round(totalTime / unit) * unit;
        }
        return timeRoundedMillis;
    }
}
