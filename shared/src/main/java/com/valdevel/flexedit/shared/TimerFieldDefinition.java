/*
 * Configures a timer field with an optional start value, a rounding step from RoundBy, a rounding
 * direction from Round and an autostart flag. Its defaults are no start, one-second steps,
 * rounding to the closest step, and autostart off.
 */
package com.valdevel.flexedit.shared;

public class TimerFieldDefinition extends FieldDefinition {

    /**
     * Each constant carries its step in milliseconds. For example, MINUTES6 is 6 * 60 * 1000 =
     * 360000 and HOURS2 is 120 * 60 * 1000 = 7200000. The leading long literal makes each product
     * use long arithmetic.
     */
    public static enum RoundBy {
        SECONDS(1L * 1000), 
        MINUTE(1L * 60 * 1000), 
        MINUTES5(5L * 60 * 1000), 
        MINUTES6(6L * 60 * 1000), 
        MINUTES10(10L * 60 * 1000), 
        MINUTES12(12L * 60 * 1000), 
        MINUTES15(15L * 60 * 1000), 
        MINUTES30(30L * 60 * 1000), 
        MINUTES45(45L * 60 * 1000), 
        HOUR(60L * 60 * 1000), 
        HOURS2(120L * 60 * 1000), 
        HOURS4(240L * 60 * 1000);
        private long millis;

        private RoundBy(long millis) {
            this.millis = millis;
        }

        public long getMillis() {
            return millis;
        }
    };

    public enum Round {
        CLOSEST, UP, DOWN
    };

    public final static String TYPE = "timer";

    /**
     * Boxed so that null can stand for no start value; getStart returns null until setStart is
     * called.
     */
    private Double start = null;
    private RoundBy roundBy = RoundBy.SECONDS;
    private Round round = Round.CLOSEST;
    private boolean autostart = false;

    public Double getStart() {
        return start;
    }

    public void setStart(Double start) {
        this.start = start;
    }

    public RoundBy getRoundBy() {
        return roundBy;
    }

    public void setRoundBy(RoundBy roundBy) {
        this.roundBy = roundBy;
    }

    public Round getRound() {
        return round;
    }

    public void setRound(Round round) {
        this.round = round;
    }

    public boolean isAutostart() {
        return autostart;
    }

    public void setAutostart(boolean autostart) {
        this.autostart = autostart;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
