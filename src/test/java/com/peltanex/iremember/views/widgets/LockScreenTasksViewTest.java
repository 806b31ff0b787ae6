/*
 * Checks the lock-screen task list: writing, completing by swipe, undoing, filtering to today, and
 * the prompt shown on the tenth completion. Tasks go into the default Realm either through the
 * view or through TaskRepository, and after each action the main looper is idled before the
 * adapter's items are read through titles.
 */
package com.peltanex.iremember.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.views.adapters.LockScreenTaskAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Runs under the app's own IRememberApp, which opens the store. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTasksViewTest {

    /**
     * Reads the titles from the adapter's current items, which is the list the user sees.
     */
    private static List<String> titles(LockScreenTasksView view) {
        List<String> titles = new ArrayList<>();
        for (Reminder task : ((LockScreenTaskAdapter) view.lockScreenItsView.getAdapter()).getItems()) {
            titles.add(task.getTitle());
        }
        return titles;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writesListsCompletesBySwipeUndoesAndFiltersToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LockScreenPrefs(activity).setLatestOpenTime(DateTime.now().minusMinutes(1).getMillis());
        LockScreenTasksView view = new LockScreenTasksView(activity, null);
        // Editing must be enabled for the editor and the write button to store a task.
        view.setEditable(true);
        activity.setContentView(view);
        idle();

        // written in the editor: stored, and listed first
        view.editModeButton.performClick();
        idle();
        view.editorView.setText("Buy milk");
        view.writeButton.performClick();
        idle();
        Realm realm = Realm.getDefaultInstance();
        // The object comes from a live Realm query, so isCompleted below reflects later changes
        // without another query.
        Reminder stored = realm.where(Reminder.class).equalTo("title", "Buy milk").findFirst();
        assertEquals("Buy milk", titles(view).get(0));
        assertFalse(stored.isCompleted());

        // a swipe right completes it, undo restores it
        view.new SwipeCallback().onSwiped(view.lockScreenItsView.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
        idle();
        assertTrue(stored.isCompleted());
        assertFalse(titles(view).contains("Buy milk"));
        // Undo clears the completion and puts the task back in the list.
        view.undo();
        idle();
        assertFalse(stored.isCompleted());
        assertTrue(titles(view).contains("Buy milk"));

        // today only lists only today's
        new TaskRepository(activity, realm).addTask("Dentist", DateTime.now().plusDays(2), true).subscribe();
        view.setTodayOnly(true);
        idle();
        assertTrue(titles(view).contains("Buy milk"));
        assertFalse(titles(view).contains("Dentist"));
        view.setTodayOnly(false);
        idle();
        assertTrue(titles(view).contains("Dentist"));
        realm.close();
    }

    @Test
    public void theTenthCompletionAsksInASystemWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Realm realm = Realm.getDefaultInstance();
        TaskRepository repository = new TaskRepository(activity, realm);
        // Ten tasks are stored, and nine of them are completed directly, so the swipe below makes
        // the tenth completion.
        for (int i = 1; i <= 10; i++) {
            repository.addTask("Task " + i, DateTime.now(), true).subscribe();
        }
        // The results are copied into a plain list so that subList can take the first nine of
        // them.
        for (Reminder task : new ArrayList<>(realm.where(Reminder.class).findAll()).subList(0, 9)) {
            repository.completeTask(task.getId()).subscribe();
        }
        LockScreenTasksView view = new LockScreenTasksView(activity, null);
        view.setEditable(true);
        activity.setContentView(view);
        idle();

        // Completed tasks are not listed, so position 0 holds the only task that is still open.
        view.new SwipeCallback().onSwiped(view.lockScreenItsView.findViewHolderForAdapterPosition(0), ItemTouchHelper.END);
        idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt uses the application-overlay window type so that it can be shown over other
        // windows.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, prompt.getWindow().getAttributes().type);
        // The message is formatted with 10L, the number of completions.
        assertEquals(activity.getString(R.string.message_ask_good, 10L), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        realm.close();
    }
}
