/*
 * Exercises TaskRepository against the default Realm: lock-screen ordering on add, complete and
 * undo, soft delete and restore, and lookups by day and month. Each repository call returns an
 * observable. result subscribes, runs the main looper and returns the last value, so assertions
 * run only after the write's callbacks. Reminder objects returned by add stay attached to the
 * Realm, so later assertions can read changes on them without reloading.
 */
package com.peltanex.iremember.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.model.task.Reminder;

import io.realm.Realm;

import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class TaskRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Realm realm;
    private TaskRepository tasks;

    @Before
    public void open() {
        realm = Realm.getDefaultInstance();
        tasks = new TaskRepository(context, realm);
    }

    @After
    public void close() {
        realm.close();
    }

    /** The last value emitted once the main looper has run the async callbacks. */
    static <T> T result(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        shadowOf(Looper.getMainLooper()).idle();
        subscriber.assertNoErrors();
        // Takes the last emission; an observable that finishes without emitting makes get fail
        // with an index error.
        return subscriber.getOnNextEvents().get(subscriber.getOnNextEvents().size() - 1);
    }

    private Reminder add(String title, DateTime when, boolean onLockScreen) {
        return result(tasks.addTask(title, when, onLockScreen, 0));
    }

    @Test
    public void addTypesPutNewTasksAfterTheHighestOrBeforeTheLowestOrder() {
        DateTime now = DateTime.now();
        // With the default add type, each new lock-screen task takes the highest order plus one,
        // starting at 1, and a task kept off the lock screen gets 0. Once the add type is set to
        // 1, new tasks take the lowest order minus one, so they get -1 and then -2.
        assertEquals(1, add("a", now, true).getLockScreenOrder());
        Reminder second = add("b", now, true);
        assertEquals(2, second.getLockScreenOrder());
        assertEquals(0, add("hidden", now, false).getLockScreenOrder());
        new LockScreenPrefs(context).putInt(LockScreenPrefs.KEY_ITEM_ADD_TYPE, 1);
        assertEquals(-1, add("c", now, true).getLockScreenOrder());
        assertEquals(-2, add("d", now, true).getLockScreenOrder());

        assertTrue(result(tasks.setLockScreen(second.getId(), false)));
        // Taking a task off the lock screen resets its order to 0.
        assertEquals(0, second.getLockScreenOrder());
    }

    @Test
    public void completeThenUndo() {
        Reminder task = add("t", DateTime.now(), false);
        assertTrue(result(tasks.completeTask(task.getId())));
        assertTrue(task.isCompleted());
        assertTrue(result(tasks.cancelCompleteTask(task.getId())));
        assertFalse(task.isCompleted());
    }

    @Test
    public void removeThenRestoreTheLastModified() {
        new LockScreenPrefs(context).setLatestOpenTime(DateTime.now().minusMinutes(1).getMillis());
        Reminder task = add("t", DateTime.now(), false);
        // A task that was only added has nothing to restore, so this returns false. After the
        // delete the task is only flagged removed, and restore clears the flag.
        assertFalse(result(tasks.restoreModifiedTask()));

        assertTrue(result(tasks.deleteTaskAsync(task.getId())));
        assertEquals(1, realm.where(Reminder.class).equalTo("removed", true).count());
        assertTrue(result(tasks.restoreModifiedTask()));
        assertEquals(0, realm.where(Reminder.class).equalTo("removed", true).count());
    }

    @Test
    public void tasksOfADayIncludeMultiDayTasksOverlappingIt() {
        DateTime day = new DateTime(2024, 5, 10, 12, 0);
        add("single", day, false);
        Reminder spanning = add("spanning", day, false);
        assertTrue(result(tasks.updateDates(spanning.getId(), day.minusDays(3), day.plusDays(2))));
        Reminder past = add("past", day, false);
        result(tasks.updateDates(past.getId(), day.minusDays(5), day.minusDays(2)));
        add("next day", day.plusDays(1), false);

        // The past task ends two days before the chosen day and the next-day task starts after it.
        // Only the task on the day and the one spanning from three days before to two days after
        // should be listed.
        List<String> titles = result(tasks.findTasksByDate(day, true, false)).stream()
                .map(Reminder::getTitle).sorted().collect(Collectors.toList());
        assertEquals(List.of("single", "spanning"), titles);
        // one calendar mark per day each task covers: 1 + 6 + 4 + 1
        assertEquals(12, result(tasks.findTasksByMonth(2024, 5)).size());
    }
}
