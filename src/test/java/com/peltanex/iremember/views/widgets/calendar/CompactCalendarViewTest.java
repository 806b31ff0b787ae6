/*
 * Drives CompactCalendarView in Robolectric on March 2024 with two events on the 12th, laid out at
 * 700 by 700 pixels. It checks that event lookup goes by day and that a tap on a day cell reports
 * that day to the listener. It checks that a leftward swipe reports the next month and that
 * removing all events empties the lookup. The touch helper turns each gesture into down, optional
 * move and up events sent straight to the view.
 */
package com.peltanex.iremember.views.widgets.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltanex.iremember.views.widgets.calendar.model.CalendarEvent;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompactCalendarViewTest {

    @Test
    public void marksEventDaysReportsADayTapAndAFlingToTheNextMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Joda-Time on Android loads its time-zone data through this call, so it runs before any
        // DateTime here is built.
        JodaTimeAndroid.init(activity);
        CompactCalendarView calendar = new CompactCalendarView(activity);
        // The listener fills these lists, so the asserts can check both what was reported and how
        // many times.
        List<Date> taps = new ArrayList<>();
        List<Date> months = new ArrayList<>();
        calendar.setListener(new CompactCalendarView.CalendarListener() {
            @Override
            public void onDayClick(Date date) {
                taps.add(date);
            }

            @Override
            public void onMonthScroll(Date date) {
                months.add(date);
            }
        });
        calendar.setCurrentDate(new DateTime(2024, 3, 5, 10, 0).toDate());
        long march12 = new DateTime(2024, 3, 12, 0, 0).getMillis();
        // Both events are at the same instant, so the day's lookup must keep both entries rather
        // than one per time.
        calendar.addEvents(Arrays.asList(new CalendarEvent(0xFFFF0000, march12), new CalendarEvent(-1, march12)));
        // The touch coordinates below only land on cells once the view is measured and laid out at
        // this size.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);

        // One hour after midnight still finds both events, so lookup matches the whole day, not
        // the exact time.
        assertEquals(2, calendar.getEventsOfDay(march12 + 3600000).size());
        // The next day finds none, so events do not spill into the following day.
        assertEquals(0, calendar.getEventsOfDay(new DateTime(2024, 3, 13, 0, 0).getMillis()).size());

        // Sunday first: 1 March 2024 is a Friday, so the 12th is in week row 2, column 2.
        touch(calendar, 250, 350, 250, 350);
        // The tap reports the 12th at midnight, not the 10:00 of the current date.
        assertEquals(new DateTime(2024, 3, 12, 0, 0).toDate(), taps.get(0));
        // The weekday row takes no tap.
        touch(calendar, 250, 50, 250, 50);
        assertEquals(1, taps.size());

        // The finger moves from x 600 to x 100 at one height, 500 pixels to the left, with a move
        // at 350 between them.
        touch(calendar, 600, 400, 100, 400);
        // The scroll reports the first of April at midnight.
        assertEquals(new DateTime(2024, 4, 1, 0, 0).toDate(), months.get(0));

        calendar.removeAllEvents();
        // After removal the lookup gives an empty list, not null, since size() is called on it.
        assertEquals(0, calendar.getEventsOfDay(march12).size());
    }

    /**
     * All three events share one down time and come 0, 10 and 20 ms after it.
     */
    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // A move is sent only when x changes, so equal start and end points make a plain tap.
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
