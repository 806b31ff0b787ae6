/*
 * Task queries and writes over the Reminder table. Reads build RealmQuery objects in which
 * completedAt equal to Long.MAX_VALUE means pending, removed marks soft deletes, and a
 * lockScreenOrder of 0 means off the lock screen; list results go through sortTasks, which follows
 * the user's sort preference. Each write wraps a small Realm.Transaction class into an
 * Observable<Boolean> through the base class. The lock-screen and today reads first call
 * resetOrderIfNeeded, so tasks whose start has arrived get an order before the query runs.
 */
package com.peltanex.iremember.data;

import android.content.Context;

import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.calendar.model.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import rx.Observable;

public class TaskRepository extends RealmRepository {
    private AppPrefs appSettings;
    /**
     * Lock-screen preferences checked before the lock-screen and today queries.
     */
    LockScreenPrefs orderSettings;

    public TaskRepository(Context context, Realm realm) {
        super(context, realm);
        appSettings = new AppPrefs(context);
        orderSettings = new LockScreenPrefs(context);
    }

    /**
     * Picks the order for a task newly placed on the lock screen. The list is shown in descending
     * order, so add type 0 takes max plus one and lands on top, while type 1 takes min minus one
     * and lands at the bottom. The loops skip 0, so a max of -1 gives 1 and a min of 1 gives -1.
     * With no tasks at all, type 0 gives 1 and type 1 gives -1, and any other add type throws.
     */
    public static long nextLockScreenOrder(Context context, Realm realm) {
        // The method is static, so it reads preferences through a fresh LockScreenPrefs rather
        // than the instance field.
        LockScreenPrefs orderSettings = new LockScreenPrefs(context);
        final long initialOrder = 0;
        long value;
        if (orderSettings.getItemAddType() == 0) {
            Number order = realm.where(Reminder.class).max("lockScreenOrder");
            if (order != null) {
                value = order.longValue() + 1;
                while (value == initialOrder) {
                    // zero means the task is not on the lock screen
                    value += 1;
                }
            } else {
                value = initialOrder + 1;
            }
        } else if (orderSettings.getItemAddType() == 1) {
            Number order = realm.where(Reminder.class).min("lockScreenOrder");
            if (order != null) {
                value = order.longValue() - 1;
                while (value == initialOrder) {
                    // zero means the task is not on the lock screen
                    value -= 1;
                }
            } else {
                value = -1;
            }
        } else {
            throw new IllegalStateException("does not supported add type");
        }

        return value;
    }

    public long countCompleted() {
        return realm.where(Reminder.class)
                .notEqualTo("completedAt", Long.MAX_VALUE)
                .equalTo("removed", false)
                .count();
    }

    /**
     * Runs a synchronous write on the caller's thread, so callers must not already be inside a
     * write transaction on this realm.
     */
    private void resetOrderIfNeeded() {
        if (orderSettings.isAutoAddStarted()) {
            realm.executeTransaction(ResetLockScreenTransaction.create(this));
        }
    }

    /**
     * Returns pending, non-removed tasks with a nonzero order, highest order first. The async
     * results pass through IsLoadedFunc, and first() keeps only the first emission that passes, so
     * later changes are not delivered.
     */
    public Observable<RealmResults<Reminder>> findLockScreenTasks() {
        resetOrderIfNeeded();
        return realm.where(Reminder.class)
                .equalTo("completedAt", Long.MAX_VALUE)
                .equalTo("removed", false)
                .notEqualTo("lockScreenOrder", 0)
                .findAllSortedAsync("lockScreenOrder", Sort.DESCENDING)
                .asObservable()
                .filter(IsLoadedFunc.getInstance())
                .first();
    }

    public Observable<RealmResults<Reminder>> findTodayTasks() {
        resetOrderIfNeeded();
        DateTime now = DateTime.now();
        long dayStarts = now.withTimeAtStartOfDay().getMillis();
        // dayEnds is the next midnight minus 1 ms, for example 23:59:59.999, so the inclusive
        // between covers exactly today.
        long dayEnds = now.withTimeAtStartOfDay().plusDays(1).minusMillis(1).getMillis();
        // Two groups joined by OR: tasks with no end date that start today, and dated ranges that
        // overlap today (start on or before the day's end, end on or after its start). Both groups
        // require pending, not removed and on the lock screen.
        return realm.where(Reminder.class)
                .beginGroup()
                .equalTo("completedAt", Long.MAX_VALUE)
                .equalTo("removed", false)
                .equalTo("endDate", Long.MAX_VALUE)
                .between("startDate", dayStarts, dayEnds)
                .notEqualTo("lockScreenOrder", 0)

                .endGroup()
                .or()

                .beginGroup()
                .equalTo("completedAt", Long.MAX_VALUE)
                .equalTo("removed", false)
                .lessThanOrEqualTo("startDate", dayEnds)
                .greaterThanOrEqualTo("endDate", dayStarts)
                .notEqualTo("endDate", Long.MAX_VALUE)
                .notEqualTo("lockScreenOrder", 0)
                .endGroup()

                .findAllSortedAsync("lockScreenOrder", Sort.DESCENDING)
                .asObservable()
                .filter(IsLoadedMapper.getInstance())
                .first();
    }

    public Reminder getTaskById(long id) {
        return findTaskById(realm, id);
    }

    /**
     * Takes the realm explicitly so transactions can look the task up in the realm they were
     * handed; it returns null when no task has the id.
     */
    public Reminder findTaskById(Realm realm, long id) {
        return realm.where(Reminder.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Matches undated tasks and tasks with ranges, skipping removed ones. listMode keeps completed
     * tasks. forDueDate limits the first group by start date and the second by overlap with the
     * target day; without it, the date plays no part.
     */
    public Observable<RealmResults<Reminder>> findTasksByDate(DateTime target, boolean forDueDate, boolean listMode) {
        long dayStarts = target.withTimeAtStartOfDay().getMillis();
        long dayEnds = target.withTimeAtStartOfDay().plusDays(1).minusMillis(1).getMillis();
        RealmQuery<Reminder> query = realm.where(Reminder.class)
                .beginGroup()
                .equalTo("removed", false)
                .equalTo("endDate", Long.MAX_VALUE);
        if (!listMode) {
            query = query.equalTo("completedAt", Long.MAX_VALUE);
        }
        if (forDueDate) {
            query = query.between("startDate", dayStarts, dayEnds);
        }
        query = query.endGroup()
                .or()
                .beginGroup()
                .equalTo("removed", false);
        if (!listMode) {
            query = query.equalTo("completedAt", Long.MAX_VALUE);
        }
        if (forDueDate) {
            query = query.lessThanOrEqualTo("startDate", dayEnds)
                    .greaterThanOrEqualTo("endDate", dayStarts);
        }
        return sortTasks(query
                .notEqualTo("endDate", Long.MAX_VALUE)
                .endGroup()).asObservable()
                .filter(IsLoadedSelector.getInstance());
    }

    public Observable<List<CalendarEvent>> findTasksByMonth(int year, int month) {
        // Month bounds run from midnight on day 1 to one millisecond before the next month's first
        // midnight; for a 30-day month the range ends on day 30 at 23:59:59.999.
        DateTime start = new DateTime().withYear(year).withMonthOfYear(month).withDayOfMonth(1).withTimeAtStartOfDay();
        DateTime end = start.plusMonths(1).minusMillis(1);

        // Uses the same undated-versus-range split as the daily queries, limited to pending,
        // non-removed tasks, and maps the results through CalendarEventsMapper.
        return sortTasks(realm.where(Reminder.class)
                .beginGroup()
                // no end date
                .equalTo("endDate", Long.MAX_VALUE)
                // start date within the month
                .between("startDate", start.getMillis(), end.getMillis())
                .equalTo("completedAt", Long.MAX_VALUE)
                .equalTo("removed", false)
                .endGroup()

                .or()

                .beginGroup()
                .lessThanOrEqualTo("startDate", end.getMillis())
                .greaterThanOrEqualTo("endDate", start.getMillis())
                .equalTo("completedAt", Long.MAX_VALUE)
                .equalTo("removed", false)
                .endGroup())

                .asObservable()
                .map(CalendarEventsMapper.create(this));
    }

    /**
     * Adds one event per day a task spans, from its start date's day to its end date, or just the
     * start date when no end is set.
     */
    public List<CalendarEvent> toCalendarEvents(RealmResults<Reminder> tasks) {
        List<CalendarEvent> events = new ArrayList<>();

        for (Reminder task : tasks) {
            DateTime startDate = task.getStartDate();
            DateTime endDate = task.getEndDate();
            // Walks midnights starting from the start date's day. With an end date, a day counts
            // while the millisecond before it is still before the end; for example, a start on day
            // D at 15:00 and an end on D+2 at 09:00 give events for D, D+1 and D+2.
            for (DateTime date = startDate.withTimeAtStartOfDay();
                 endDate == null
                         ? date.isBefore(startDate.plusDays(1))
                         : date.minusMillis(1).isBefore(endDate);
                 date = date.plusDays(1)) {
                // Tasks without a tag get colour -1.
                int color = -1;
                if (task.hasTag()) {
                    color = task.getTag().getColor();
                }
                events.add(new CalendarEvent(color, date.getMillis()));
            }
        }

        return events;
    }

    public Observable<Reminder> addTask(String text, DateTime when) {
        // Uses the lock-screen default from AppPrefs.
        return addTask(text, when, appSettings.isDefaultShownOnLockScreen());
    }

    public Observable<Reminder> addTask(String text, DateTime when, boolean isSelected) {
        // Uses the default category index from AppPrefs.
        return addTask(text, when, isSelected, appSettings.getDefaultCategoryIndex());
    }

    public Observable<Reminder> addTask(String text, DateTime when, boolean isSelected, int colorIndex) {
        // Nothing is stored until the Observable is subscribed and AddTaskAction runs.
        return Observable.create(AddTaskAction.create(this, text, when, isSelected, colorIndex));
    }

    public Observable<Boolean> setTitleAndUseDDay(long id, String title, boolean useDDay) {
        return executeWithCallbacks(SetTitleAndUseDDayTransaction.create(this, id, title, useDDay));
    }

    public Observable<Boolean> setLockScreen(long id, boolean showOnLockScreen) {
        return executeWithCallbacks(SetLockScreenTransaction.create(this, id, showOnLockScreen));
    }

    public Observable<Boolean> setColor(long id, int colorIndex) {
        return executeWithCallbacks(SetColorTransaction.create(this, colorIndex, id));
    }

    public Observable<Boolean> updateDates(long id, DateTime startDate, DateTime endDate) {
        return executeWithCallbacks(DateRangeTransaction.create(this, id, startDate, endDate));
    }

    public Observable<Boolean> swapOrder(long me, long other) {
        return executeWithCallbacks(SwapOrderTransaction.create(this, me, other));
    }

    /**
     * Runs synchronously on subscription through TransactionAction, while deleteTaskAsync uses
     * Realm's background write; both emit a single Boolean.
     */
    public Observable<Boolean> deleteTask(long id) {
        return executeAsync(DeleteTaskTransaction.create(this, id));
    }

    public Observable<Boolean> deleteTaskAsync(final long id) {
        return executeWithCallbacks(DeleteTaskAsyncTransaction.create(this, id));
    }

    /**
     * Follows the same split as delete: completeTask runs synchronously and completeTaskAsync runs
     * in the background.
     */
    public Observable<Boolean> completeTask(final long id) {
        return executeAsync(CompleteTaskTransaction.create(this, id));
    }

    public Observable<Boolean> completeTaskAsync(final long id) {
        return executeWithCallbacks(CompleteTaskAsyncTransaction.create(this, id));
    }

    public Observable<Boolean> cancelCompleteTask(final long id) {
        return executeAsync(CancelCompleteTaskTransaction.create(this, id));
    }

    public Observable<Boolean> restoreModifiedTask() {
        return executeWithCallbacks(RestoreModifiedTaskTransaction.create(this));
    }

    /**
     * Every ordering sorts completedAt descending first, so pending tasks (Long.MAX_VALUE) come
     * before completed ones, newest completion first. Types 0 to 5 then order by start date, end
     * date or creation time, ascending or descending. An unknown sort type falls back to an
     * unsorted async query.
     */
    private RealmResults<Reminder> sortTasks(RealmQuery<Reminder> rtq) {
        final String COMPLETED_AT = "completedAt";
        final String START_DATE = "startDate";
        final String END_DATE = "endDate";
        final String CREATED_AT = "createdAt";
        switch (appSettings.getSortType()) {
            case 0:
                return rtq.findAllSorted(new String[]{COMPLETED_AT, START_DATE, CREATED_AT},
                        new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
            case 1:
                return rtq.findAllSorted(new String[]{COMPLETED_AT, START_DATE, CREATED_AT},
                        new Sort[]{Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING});
            case 2:
                return rtq.findAllSorted(new String[]{COMPLETED_AT, END_DATE, CREATED_AT},
                        new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
            case 3:
                return rtq.findAllSorted(new String[]{COMPLETED_AT, END_DATE, CREATED_AT},
                        new Sort[]{Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING});
            case 4:
                return rtq.findAllSorted(new String[]{COMPLETED_AT, CREATED_AT},
                        new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
            case 5:
                return rtq.findAllSorted(new String[]{COMPLETED_AT, CREATED_AT},
                        new Sort[]{Sort.DESCENDING, Sort.DESCENDING});
            default:
                return rtq.findAllAsync();
        }
    }
}
