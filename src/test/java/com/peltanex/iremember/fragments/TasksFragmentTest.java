/*
 * Puts TasksFragment in a bare app activity and checks the list against what TaskRepository
 * stores. It covers filtering by the selected day, delayed completion and deletion by swipe with
 * undo, dropping a waiting action when the fragment leaves, and the row options that edit title,
 * dates and colour. Tasks are written through the repository, and the main looper is idled after
 * each write so the fragment sees the change. Swipe actions wait for a delay, so tests advance the
 * looper three simulated seconds to let them land.
 */
package com.peltanex.iremember.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.dialogs.ScheduleDialog;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.model.task.Tag;
import com.peltanex.iremember.views.adapters.TaskAdapter;

import io.realm.Realm;

import java.time.Duration;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksFragmentTest {

    /** A plain screen of the app to hold the list. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutResource() {
            return 0;
        }
    }

    private Host activity;
    private Realm realm;
    private TaskRepository repository;
    private TasksFragment fragment;
    private final DateTime today = DateTime.now();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Host.class).setup().get();
        realm = Realm.getDefaultInstance();
        repository = new TaskRepository(activity, realm);
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private Reminder add(String title, DateTime day) {
        // toBlocking().first() waits for the stored task; idling afterwards lets callbacks queued
        // by the write reach the list before the test goes on.
        Reminder task = repository.addTask(title, day).toBlocking().first();
        idle();
        return task;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(DateTime day) {
        // Each call makes a new fragment and keeps it in the field, so row and the assertions read
        // the one shown last.
        fragment = TasksFragment.newInstance();
        // The main screen selects its day before the list starts.
        fragment.setSelectedDate(day);
        // commitNow attaches the fragment straight away instead of queueing the transaction.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private TaskAdapter.TaskViewHolder row(int position) {
        // Idles first so pending adapter updates are applied before the holder at that position is
        // looked up.
        idle();
        return fragment.findViewHolderAt(position);
    }

    private String title(int position) {
        return ((android.widget.TextView) row(position).itemView.findViewById(com.peltanex.iremember.R.id.title)).getText().toString();
    }

    private Reminder stored(long id) {
        // Reads the task back from the repository so assertions check stored state, not what a row
        // shows.
        return repository.getTaskById(id);
    }

    @Test
    public void listsTheSelectedDayAndFollowsNewTasksAndAnotherDay() {
        add("today's task", today);
        add("tomorrow's task", today.plusDays(1));
        show(today);
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("today's task", title(0));

        // Changing the date on a fragment already shown must reload the list without recreating
        // it.
        fragment.setSelectedDate(today.plusDays(1));
        idle();
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("tomorrow's task", title(0));

        add("another for tomorrow", today.plusDays(1));
        // A task added for the shown day after the list is up must appear without another date
        // change.
        assertEquals(2, fragment.adapter.getItemCount());
    }

    @Test
    public void aSwipeCompletesATaskUnlessUndoIsTappedAndADeleteToo() {
        Reminder task = add("swipe me", today);
        // Set before show, so the list loads without completed tasks and a completed row drops
        // out.
        new AppPrefs(activity).setLoadWithCompleted(false);
        show(today);
        ItemTouchHelper.SimpleCallback swipe = fragment.adapter.createSwipeCallback(activity);

        // A swipe to the end completes after a delay; undo in time cancels it.
        swipe.onSwiped(row(0), ItemTouchHelper.END);
        idle();
        assertEquals(View.VISIBLE, row(0).itemView.findViewById(com.peltanex.iremember.R.id.undoContainer).getVisibility());
        // The undo is tapped before the delay ends, so after three seconds the task is still not
        // completed.
        row(0).itemView.findViewById(com.peltanex.iremember.R.id.undo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(stored(task.getId()).isCompleted());

        swipe.onSwiped(row(0), ItemTouchHelper.END);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Without the undo the delay runs out and the task is stored as completed.
        assertTrue(stored(task.getId()).isCompleted());
        // Completed tasks leave the list unless it shows them.
        assertEquals(0, fragment.adapter.getItemCount());

        // A swipe to the start deletes after a delay, with the same undo.
        Reminder other = add("delete me", today);
        swipe.onSwiped(row(0), ItemTouchHelper.START);
        idle();
        row(0).itemView.findViewById(com.peltanex.iremember.R.id.undo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, fragment.adapter.getItemCount());

        swipe.onSwiped(row(0), ItemTouchHelper.START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, fragment.adapter.getItemCount());
        // The deleted task is still in Realm, flagged removed, not erased.
        assertTrue(realm.where(Reminder.class).equalTo("id", other.getId()).equalTo("removed", true).count() == 1);

        // Leaving the screen before the delay ends drops the waiting action with the list.
        Reminder left = add("leave me", today);
        // The fragment is removed before any looper time passes, so the completion queued by this
        // swipe never gets its delay.
        swipe.onSwiped(row(0), ItemTouchHelper.END);
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(stored(left.getId()).isCompleted());
    }

    @Test
    public void aCompletedRowShowsTheTaskStruckThroughOnceStored() {
        // Load-with-completed is left unchanged here, so the completed row stays in the list and
        // can be inspected.
        add("swipe me", today);
        show(today);
        fragment.adapter.createSwipeCallback(activity).onSwiped(row(0), ItemTouchHelper.END);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, row(0).itemView.findViewById(com.peltanex.iremember.R.id.undoContainer).getVisibility());
        android.widget.TextView title = row(0).itemView.findViewById(com.peltanex.iremember.R.id.title);
        assertTrue((title.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void theRowOptionsEditTitleDatesAndColour() {
        Reminder task = add("old title", today);
        show(today);
        // A tap on the row opens its options.
        row(0).itemView.findViewById(com.peltanex.iremember.R.id.taskContainer).performClick();
        idle();

        row(0).itemView.findViewById(com.peltanex.iremember.R.id.editDetail).performClick();
        idle();
        // Each option opens a dialog fragment found by its tag; the test sets its fields and
        // presses the positive button as a user would.
        DialogFragment titleDialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("title_edit_dialog");
        AlertDialog dialog = (AlertDialog) titleDialog.getDialog();
        ((android.widget.EditText) dialog.findViewById(com.peltanex.iremember.R.id.edit)).setText("new title");
        ((android.widget.CheckBox) dialog.findViewById(com.peltanex.iremember.R.id.useDDay)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("new title", stored(task.getId()).getTitle());
        assertTrue(stored(task.getId()).isUseDDay());

        row(0).itemView.findViewById(com.peltanex.iremember.R.id.editSchedule).performClick();
        idle();
        ScheduleDialog schedule = (ScheduleDialog) activity.getFragmentManager().findFragmentByTag("schedule_dialog");
        schedule.useEndDateView.setChecked(true);
        // The end is set to the start of the day three days on, and the stored task should hold
        // exactly that DateTime.
        DateTime end = today.plusDays(3).withTimeAtStartOfDay();
        schedule.setEndDate(end);
        ((AlertDialog) schedule.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(end, stored(task.getId()).getEndDate());

        row(0).itemView.findViewById(com.peltanex.iremember.R.id.editCategory).performClick();
        idle();
        Tag third = realm.where(Tag.class).equalTo("pickOrder", 3).findFirst();
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("color_picker");
        android.view.ViewGroup swatches = (android.view.ViewGroup) ((AlertDialog) picker.getDialog()).findViewById(android.R.id.custom);
        // The test expects the swatch at child index 3 to belong to the tag with pickOrder 3.
        clickSwatch(swatches, 3);
        idle();
        assertEquals(third.getColor(), stored(task.getId()).getTag().getColor());
    }

    /** The colour picker lays out one swatch per category colour in pick order. */
    private static void clickSwatch(android.view.ViewGroup root, int index) {
        // Needs a GridLayout somewhere under the picker's custom view; with none, findGrid returns
        // null and this call fails.
        android.widget.GridLayout grid = findGrid(root);
        grid.getChildAt(index).performClick();
    }

    /**
     * Searches depth-first in child order, returning the first GridLayout it meets, or null when
     * the tree has none.
     */
    private static android.widget.GridLayout findGrid(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.GridLayout) {
                return (android.widget.GridLayout) child;
            }
            if (child instanceof android.view.ViewGroup) {
                android.widget.GridLayout found = findGrid((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
