/*
 * Runs MainActivity over the default Realm. setUp seeds one task today and one on another day of
 * the same month, and starts Firebase with remote defaults set before the activity is built.
 * Helpers read the task list after idling the main looper, count stored reminders by title and
 * day, and tap a calendar cell worked out from the month grid. The tests cover adding typed tasks,
 * picking a day, back-press handling of the drawer and exit, the accent colour reaching the status
 * bar, and the input's back key.
 */
package com.peltanex.iremember.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.peltanex.iremember.R;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.fragments.TasksFragment;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.views.widgets.BackPressEditText;
import com.peltanex.iremember.views.widgets.calendar.CompactCalendarView;

import io.realm.Realm;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Taken once per test; otherDay is the 1st of this month, or the 2nd when today is the 1st, so
     * both days share the shown month and never coincide.
     */
    private final DateTime today = DateTime.now();
    /** Another day of this month. */
    private final DateTime otherDay = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
    private Realm realm;
    private TaskRepository repository;
    private MainActivity activity;

    /**
     * Tasks are stored before the activity is built so its first load already sees both.
     */
    @Before
    public void setUp() {
        realm = Realm.getDefaultInstance();
        repository = new TaskRepository(org.robolectric.RuntimeEnvironment.getApplication(), realm);
        // toBlocking().first() waits for each add to finish before going on.
        repository.addTask("today's task", today).toBlocking().first();
        repository.addTask("another day's task", otherDay).toBlocking().first();
        // At process start the init provider starts Firebase; the splash screen, which opens this
        // one, sets the remote defaults.
        com.google.firebase.FirebaseApp.initializeApp(org.robolectric.RuntimeEnvironment.getApplication());
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
        // setup() runs create through visible, and the idle after it lets the first list load and
        // the calendar events settle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending list updates have run, then reads the adapter of the TasksFragment in
     * R.id.fragment.
     */
    private int listed() {
        idle();
        TasksFragment fragment = (TasksFragment) activity.getFragmentManager().findFragmentById(R.id.fragment);
        return fragment.adapter.getItemCount();
    }

    /**
     * between is inclusive at both ends, so the range runs from midnight to one millisecond before
     * the next midnight, for example 00:00:00.000 to 23:59:59.999.
     */
    private long storedOn(DateTime day, String title) {
        return realm.where(Reminder.class).equalTo("title", title)
                .between("startDate", day.withTimeAtStartOfDay().getMillis(), day.withTimeAtStartOfDay().plusDays(1).getMillis() - 1)
                .count();
    }

    @Test
    public void listsTodayAddsTypedTasksAndMarksTheCalendar() {
        // Only today's task is listed, while the calendar marks one event on each seeded day.
        assertEquals(1, listed());
        CompactCalendarView calendar = activity.findViewById(R.id.calendar);
        assertEquals(1, calendar.getEventsOfDay(today.getMillis()).size());
        assertEquals(1, calendar.getEventsOfDay(otherDay.getMillis()).size());

        BackPressEditText input = activity.findViewById(R.id.input);
        // Whitespace-only input adds nothing.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, listed());

        // A real title is stored on today, clears the input and adds a second event to today's
        // cell.
        input.setText("buy milk");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(2, listed());
        assertEquals(1, storedOn(today, "buy milk"));
        assertEquals("", input.getText().toString());
        assertEquals(2, calendar.getEventsOfDay(today.getMillis()).size());
    }

    @Test
    public void aDayTapListsThatDayAndAddsToIt() {
        CompactCalendarView calendar = activity.findViewById(R.id.calendar);
        // After the tap only otherDay's task is listed.
        tapDay(calendar, otherDay);
        assertEquals(1, listed());

        // The write button with empty input adds nothing; with text it stores the task on the
        // tapped day, not today.
        activity.findViewById(R.id.write).performClick();
        assertEquals(1, listed());
        ((BackPressEditText) activity.findViewById(R.id.input)).setText("on that day");
        activity.findViewById(R.id.write).performClick();
        assertEquals(2, listed());
        assertEquals(1, storedOn(otherDay, "on that day"));

        // The date label goes back to today.
        activity.findViewById(R.id.selectedDate).performClick();
        // Back on today, the single seeded task is listed again.
        assertEquals(1, listed());
    }

    @Test
    public void backClosesTheDrawerThenNeedsASecondPressToExit() {
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(R.id.drawer);
        drawer.openDrawer(Gravity.START, false);
        // The open drawer takes the press (its closing slide needs drawing frames, which the
        // host does not run, so the test finishes the close itself).
        activity.onBackPressed();
        // With the drawer open the press is consumed: no toast and no finish.
        assertEquals(null, ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(Gravity.START, false);

        // With the drawer closed, the first press only shows the guide toast and the second one
        // finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.message_guide_back_press_main), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccentColourAnimatesTheStatusBarToIt() {
        // Emitting a colour on the app's accent subject starts the status-bar animation, and
        // idling for two seconds lets it run to the end.
        com.peltanex.iremember.IRememberApp.getInstance(activity).getAccentColor().onNext(0xff3366cc);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0xff3366cc, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void theInputLeavesOtherKeysToTheKeyboardAndRunsItsBackActionOncePerPress() {
        BackPressEditText input = activity.findViewById(R.id.input);
        // An array so the lambda can change the count.
        int[] backs = {0};
        input.setBackPressAction(() -> backs[0]++);
        input.requestFocus();
        // A letter key passed pre-IME is not typed by the view, so no text appears.
        input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("", input.getText().toString());
        // Both halves of the back press are consumed, yet the action runs once per press, not once
        // per event.
        assertTrue(input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, backs[0]);
    }

    /** Taps the cell of a day of the shown month, as the grid lays it out. */
    private static void tapDay(CompactCalendarView calendar, DateTime day) {
        // Idles first so the calendar has its laid-out size.
        idle();
        // DAY_OF_WEEK of the 1st runs from 1 for Sunday to 7 for Saturday.
        Calendar first = Calendar.getInstance();
        first.setTime(day.withDayOfMonth(1).toDate());
        // A week-start value of 1 is taken as Monday first.
        boolean mondayFirst = new com.peltanex.iremember.helpers.AppPrefs(calendar.getContext()).getWeekStartDay() == 1;
        int dayOfWeek = first.get(Calendar.DAY_OF_WEEK);
        // Sunday-first puts Sunday in column 0, so the column is dayOfWeek - 1; Monday-first uses
        // (dayOfWeek + 5) % 7, mapping Monday (2) to 0 and Sunday (1) to 6.
        int firstColumn = mondayFirst ? (dayOfWeek + 5) % 7 : dayOfWeek - 1;
        // For a month starting on a Wednesday (4) in Sunday-first layout, the 1st is in column 3
        // and the 10th gets index 12, which is column 5 of week row 1.
        int index = firstColumn + day.getDayOfMonth() - 1;
        // The centre of a column one seventh of the width wide; index 12 gives x = 5.5 * width /
        // 7.
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        // The height is split into seven rows, one row above the first week is skipped, and the
        // extra half aims at the cell centre; week row 1 gives y = 2.5 * height / 7.
        float y = (index / 7 + 1.5f) * calendar.getHeight() / 7f;
        // A down and an up at the same point 20 ms apart make a tap.
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }
}
