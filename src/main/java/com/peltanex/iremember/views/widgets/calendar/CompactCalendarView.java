/*
 * Draws one month as a 7x7 grid, with weekday labels in the top row and the days in the other six,
 * and turns touches into day selection and month changes. Two calendars carry the state. month,
 * kept at midnight on the 1st, decides what is drawn; selected is the ringed day and may lie in
 * another month. Taps are mapped to a cell with the same dayAt arithmetic onDraw uses, and
 * horizontal flings move month. Event dots come from a flat list that is scanned by day for every
 * cell on every draw.
 */
package com.peltanex.iremember.views.widgets.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.calendar.model.CalendarEvent;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month grid: a row of weekday labels over six week rows. Days with events get a dot per event
 * (up to three) in the event colour, the current date is ringed; a tap on a day of the month
 * selects it and reports it, a horizontal fling shows the next or previous month and reports its
 * first day.
 */
public class CompactCalendarView extends View {

    /**
     * Seven rows of equal height: row 0 holds the weekday labels and rows 1 to 6 the weeks, so six
     * weeks of seven days cover any month however its first day falls.
     */
    private static final int ROWS = 7;
    private static final int COLUMNS = 7;
    private static final int MAX_DOTS = 3;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final List<CalendarEvent> events = new ArrayList<>();
    private final Calendar month = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    /**
     * Indexed by the Calendar constants SUNDAY (1) to SATURDAY (7), which is how onDraw reads it.
     */
    private final String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();

    private CalendarListener listener;
    private boolean useThreeLetterAbbreviation;
    private boolean mondayFirst;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompactCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor = ContextCompat.getColor(context, R.color.white);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity turns 14 into pixels that follow the user's font size setting; the ring
        // width below uses plain density instead.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selectedPaint.setColor(textColor);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // month must start at midnight on the 1st so that month.add and the dayAt offsets never
        // clip the day, as adding one month to the 31st of January would.
        toMonthStart(month);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the view receive the rest of the gesture; without
                // it neither a tap nor a fling would be detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    // Mostly vertical flings are left unhandled, so onTouchEvent hands them on to
                    // the View.
                    return false;
                }
                // A fling to the left brings the next month, to the right the previous one.
                scrollMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void setUseThreeLetterAbbreviation(boolean useThreeLetterAbbreviation) {
        this.useThreeLetterAbbreviation = useThreeLetterAbbreviation;
        invalidate();
    }

    public void setShouldShowMondayAsFirstDay(boolean shouldShowMondayAsFirstDay) {
        this.mondayFirst = shouldShowMondayAsFirstDay;
        invalidate();
    }

    /**
     * Shows the month of the date and rings the date; the listener is not told.
     */
    public void setCurrentDate(Date date) {
        // Only selected keeps the time of day, but sameDay compares year and day of year, so the
        // time does not affect the ring.
        selected.setTime(date);
        month.setTime(date);
        toMonthStart(month);
        invalidate();
    }

    public void removeAllEvents() {
        events.clear();
        invalidate();
    }

    public void addEvents(List<CalendarEvent> newEvents) {
        events.addAll(newEvents);
        invalidate();
    }

    /**
     * The events that fall on the day of the given time, in the order they were added.
     */
    public List<CalendarEvent> getEventsOfDay(long timeInMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeInMillis);
        Calendar other = Calendar.getInstance();
        List<CalendarEvent> found = new ArrayList<>();
        // Each event time goes through the same default-zone calendar, so an event counts for its
        // day in the device time zone; duplicates in the list come back as duplicates.
        for (CalendarEvent event : events) {
            other.setTimeInMillis(event.getTimeInMillis());
            if (sameDay(day, other)) {
                found.add(event);
            }
        }
        return found;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super sees an event only when the detector returns false, such as the end of a vertical
        // fling or a tap outside the month's days.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    final void scrollMonth(int months) {
        // Because month sits on the 1st, this lands on the 1st of the target month; a negative
        // count crosses year ends, so January plus -1 gives December of the year before.
        month.add(Calendar.MONTH, months);
        invalidate();
        if (listener != null) {
            // The listener gets the new first day at midnight; the selected day is left as it was.
            listener.onMonthScroll(month.getTime());
        }
    }

    final boolean onTap(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Cells are a seventh of the width and of the height: in a 700 by 700 view a tap at (250,
        // 150) gives column 2 and row 1 - 1 = 0, the first week.
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS)) - 1;
        // The weekday row and the days of the neighbouring months take no taps.
        if (row < 0 || column >= COLUMNS) {
            return false;
        }
        // Rows here are week rows, numbered the same way in dayAt and onDraw.
        Calendar day = dayAt(row, column);
        if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            return false;
        }
        // Copies the time into selected rather than keeping day, which is a fresh clone on each
        // tap.
        selected.setTime(day.getTime());
        invalidate();
        if (listener != null) {
            // Called after the ring is set; setCurrentDate, by contrast, never calls the listener.
            listener.onDayClick(day.getTime());
        }
        return true;
    }

    /**
     * The day shown in a week row (0 to 5) and column, which may belong to a neighbouring month.
     */
    private Calendar dayAt(int row, int column) {
        // Counts from the 1st of month. In a Sunday-first grid whose 1st is a Wednesday,
        // firstColumn is 3, so cell (0, 0) is three days before the 1st and cell (0, 3) is the 1st
        // itself.
        Calendar day = (Calendar) month.clone();
        int firstColumn = columnOf(month.get(Calendar.DAY_OF_WEEK));
        day.add(Calendar.DAY_OF_MONTH, row * COLUMNS + column - firstColumn);
        return day;
    }

    private int columnOf(int dayOfWeek) {
        // Maps Calendar's 1 (Sunday) to 7 (Saturday) onto columns 0 to 6; with Monday first,
        // Monday (2) becomes (2 + 5) % 7 = 0 and Sunday (1) becomes 6.
        return mondayFirst ? (dayOfWeek + 5) % 7 : dayOfWeek - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        // ascent is negative, so this is half the glyph height measured from the baseline;
        // subtracting it from a centre y centres the text on that y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int dayOfWeek = Calendar.SUNDAY; dayOfWeek <= Calendar.SATURDAY; dayOfWeek++) {
            String label = weekdays[dayOfWeek];
            // Without the three-letter option only the first letter is drawn.
            if (!useThreeLetterAbbreviation && label.length() > 1) {
                label = label.substring(0, 1);
            }
            canvas.drawText(label, (columnOf(dayOfWeek) + 0.5f) * cellWidth, cellHeight / 2 - textOffset, textPaint);
        }
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        // One calendar walks the grid a day at a time, from the first cell on.
        Calendar day = dayAt(0, 0);
        // ROWS - 1 week rows of days, each drawn one row lower to clear the labels.
        for (int row = 0; row < ROWS - 1; row++) {
            // The day advances at the end of every column, skipped cells included, so the calendar
            // stays in step with the grid.
            for (int column = 0; column < COLUMNS; column++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                    continue;
                }
                float centerX = (column + 0.5f) * cellWidth;
                float centerY = (row + 1.5f) * cellHeight;
                canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), centerX, centerY - textOffset, textPaint);
                if (sameDay(day, selected)) {
                    canvas.drawCircle(centerX, centerY, radius, selectedPaint);
                }
                // Dots sit under the number, 0.7 of the ring radius below the centre, and each dot
                // is a sixth of the ring radius.
                drawDots(canvas, getEventsOfDay(day.getTimeInMillis()), centerX, centerY + radius * 0.7f, radius / 6);
            }
        }
    }

    private void drawDots(Canvas canvas, List<CalendarEvent> dayEvents, float centerX, float y, float dotRadius) {
        // A day with more events than MAX_DOTS shows only the first three added.
        int count = Math.min(dayEvents.size(), MAX_DOTS);
        for (int i = 0; i < count; i++) {
            int color = dayEvents.get(i).getColor();
            // -1 marks a task without a tag: its dot takes the text colour.
            dotPaint.setColor(color == -1 ? textPaint.getColor() : color);
            // Dots are 3 radii apart and centred on centerX: three dots go at -3r, 0 and +3r, two
            // at -1.5r and +1.5r.
            canvas.drawCircle(centerX + (i - (count - 1) / 2f) * dotRadius * 3, y, dotRadius, dotPaint);
        }
    }

    private static void toMonthStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year and day of year together pick out one calendar day whatever the time; each is read
        // in its calendar's own time zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public interface CalendarListener {
        void onDayClick(Date date);

        void onMonthScroll(Date date);
    }
}
