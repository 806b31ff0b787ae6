package com.peltanex.iremember.views.widgets.calendar.model;

/**
 * A coloured mark on one day of the month calendar; -1 is the colour of a task without a tag.
 */
public class CalendarEvent {
    private final int color;
    private final long timeInMillis;

    /**
     * Only the day of timeInMillis matters, in the calendar's default time zone.
     */
    public CalendarEvent(int color, long timeInMillis) {
        this.color = color;
        this.timeInMillis = timeInMillis;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
