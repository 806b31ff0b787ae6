package com.peltanex.iremember.data;

import android.content.Context;

import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.calendar.model.CalendarEvent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.c_2;

public class TaskRepository extends RealmRepository {
    private AppPrefs appSettings;
    LockScreenPrefs orderSettings;

    public TaskRepository(Context context, io.realm.m realm) {
        super(context, realm);
        appSettings = new AppPrefs(context);
        orderSettings = new LockScreenPrefs(context);
    }

    /**
     * Lock-screen order: 0 means hidden. Add type 0 puts new items after the current max, type 1
     * before the current min.
     */
    public static long nextLockScreenOrder(Context context, io.realm.m realm) {
        LockScreenPrefs orderSettings = new LockScreenPrefs(context);
        final long initialOrder = 0;
        long value;
        if (orderSettings.getItemAddType() == 0) {
            Number order = realm.m(Reminder.class).gE("lockScreenOrder");
            if (order != null) {
                value = order.longValue() + 1;
                // Skips 0; for example a max of -1 would give 0, so the result becomes 1.
                while (value == initialOrder) {
                    // zero means the task is not on the lock screen
                    value += 1;
                }
            } else {
                value = initialOrder + 1;
            }
        } else if (orderSettings.getItemAddType() == 1) {
            Number order = realm.m(Reminder.class).gD("lockScreenOrder");
            if (order != null) {
                value = order.longValue() - 1;
                while (value == initialOrder) {
                    // zero means the task is not on the lock screen
                    value -= 1;
                }
            } else {
                // An empty table with add type 1 starts at -1, the first negative order.
                value = -1;
            }
        } else {
            // Any other add type is rejected.
            throw new IllegalStateException("does not supported add type");
        }

        return value;
    }

    public long countIncomplete() {
        return realm.m(Reminder.class)
                .d("completedAt", Long.MAX_VALUE)
                .c("removed", false)
                .count();
    }

    /**
     * Gives orders to incomplete, unremoved tasks that have already started but are not yet on the
     * lock screen.
     */
    private void resetOrderIfNeeded() {
        if (orderSettings.isAutoAddStarted()) {
            realm.c(ResetLockScreenTransaction.create(this));
        }
    }

    /**
     * Incomplete visible tasks with a non-zero order, highest order first.
     */
    public c_2<io.realm.x<Reminder>> findLockScreenTasks() {
        resetOrderIfNeeded();
        return realm.m(Reminder.class)
                .c("completedAt", Long.MAX_VALUE)
                .c("removed", false)
                .d("lockScreenOrder", 0)
                .b("lockScreenOrder", io.realm.z.DESCENDING)
                .agI()
                .a(IsLoadedFunc.getInstance())
                .apt();
    }

    /**
     * Two groups: tasks without an end date that start today, or tasks whose range overlaps today;
     * both need a non-zero order.
     */
    public c_2<io.realm.x<Reminder>> findTodayTasks() {
        resetOrderIfNeeded();
        DateTime now = DateTime.now();
        long dayStarts = now.withTimeAtStartOfDay().getMillis();
        // Day end is one millisecond before next midnight, so the range bounds are inclusive.
        long dayEnds = now.withTimeAtStartOfDay().plusDays(1).minusMillis(1).getMillis();
        return realm.m(Reminder.class)
                .agp()
                .c("completedAt", Long.MAX_VALUE)
                .c("removed", false)
                .c("endDate", Long.MAX_VALUE)
                .f("startDate", dayStarts, dayEnds)
                .d("lockScreenOrder", 0)

                .agq()
                .agr()

                .agp()
                .c("completedAt", Long.MAX_VALUE)
                .c("removed", false)
                .m("startDate", dayEnds)
                .l("endDate", dayStarts)
                .d("endDate", Long.MAX_VALUE)
                .d("lockScreenOrder", 0)
                .agq()

                .b("lockScreenOrder", io.realm.z.DESCENDING)
                .agI()
                .a(IsLoadedMapper.getInstance())
                .apt();
    }

    public Reminder getTaskById(long id) {
        return findTaskById(realm, id);
    }

    /**
     * Returns null when no task has this id; callers below dereference it without a check.
     */
    public Reminder findTaskById(io.realm.m realm, long id) {
        return (Reminder) realm.m(Reminder.class)
                .c("id", id)
                .agv();
    }

    /**
     * listMode includes completed tasks; forDueDate limits results to tasks overlapping the target
     * day.
     */
    public c_2<io.realm.x<Reminder>> findTasksByDate(DateTime target, boolean forDueDate, boolean listMode) {
        long dayStarts = target.withTimeAtStartOfDay().getMillis();
        long dayEnds = target.withTimeAtStartOfDay().plusDays(1).minusMillis(1).getMillis();
        io.realm.w<Reminder> query = realm.m(Reminder.class)
                .agp()
                .c("removed", false)
                .c("endDate", Long.MAX_VALUE);
        if (!listMode) {
            query = query.c("completedAt", Long.MAX_VALUE);
        }
        if (forDueDate) {
            query = query.f("startDate", dayStarts, dayEnds);
        }
        query = query.agq()
                .agr()
                .agp()
                .c("removed", false);
        if (!listMode) {
            query = query.c("completedAt", Long.MAX_VALUE);
        }
        if (forDueDate) {
            query = query.m("startDate", dayEnds)
                    .l("endDate", dayStarts);
        }
        return sortTasks(query
                .d("endDate", Long.MAX_VALUE)
                .agq()).agI()
                .a(IsLoadedSelector.getInstance());
    }

    /**
     * Month range runs from the first at midnight to one millisecond before the next month starts.
     */
    public c_2<List<CalendarEvent>> findTasksByMonth(int year, int month) {
        DateTime start = new DateTime().withYear(year).withMonthOfYear(month).withDayOfMonth(1).withTimeAtStartOfDay();
        DateTime end = start.plusMonths(1).minusMillis(1);

        return sortTasks(realm.m(Reminder.class)
                .agp()
                // no end date
                .c("endDate", Long.MAX_VALUE)
                // start date within the month
                .f("startDate", start.getMillis(), end.getMillis())
                .c("completedAt", Long.MAX_VALUE)
                .c("removed", false)
                .agq()

                .agr()

                .agp()
                .m("startDate", end.getMillis())
                .l("endDate", start.getMillis())
                .c("completedAt", Long.MAX_VALUE)
                .c("removed", false)
                .agq())

                .agI()
                .b(ImageListMapper.create(this));
    }

    /**
     * Adds one event per day a task spans, from its due date's day to its alarm time, or just the
     * due date when no alarm is set.
     */
    public List<CalendarEvent> toCalendarEvents(io.realm.x<Reminder> tasks) {
        List<CalendarEvent> events = new ArrayList<>();

        for (Reminder task : tasks) {
            DateTime endDate = task.getDueDate();
            DateTime startDate = task.getAlarmTime();
            for (DateTime date = endDate.withTimeAtStartOfDay();
                 startDate == null
                         ? date.isBefore(endDate.plusDays(1))
                         : date.minusMillis(1).isBefore(startDate);
                 date = date.plusDays(1)) {
                // -1 marks a task with no tag.
                int color = -1;
                if (task.hasTag()) {
                    color = task.getTag().getColor();
                }
                events.add(new CalendarEvent(color, date.getMillis()));
            }
        }

        return events;
    }

    public c_2<Reminder> addTask(String text, DateTime when) {
        return addTask(text, when, appSettings.isDefaultShownOnLockScreen());
    }

    public c_2<Reminder> addTask(String text, DateTime when, boolean isSelected) {
        return addTask(text, when, isSelected, appSettings.getDefaultCategoryIndex());
    }

    public c_2<Reminder> addTask(String text, DateTime when, boolean isSelected, int colorIndex) {
        return c_2.a(CreateImageAction.create(this, text, when, isSelected, colorIndex));
    }

    public c_2<Boolean> setTitleAndEnabled(long id, String title, boolean enabled) {
        return executeWithCallbacks(UpdateImageFieldTransaction.create(this, id, title, enabled));
    }

    public c_2<Boolean> setLockScreen(long id, boolean showOnLockScreen) {
        return executeWithCallbacks(SetSelectedTransaction.create(this, id, showOnLockScreen));
    }

    public c_2<Boolean> setColor(long id, int colorIndex) {
        return executeWithCallbacks(IndexTimeTransaction.create(this, colorIndex, id));
    }

    public c_2<Boolean> updateDates(long id, DateTime dueDate, DateTime alarmTime) {
        return executeWithCallbacks(DateRangeTransaction.create(this, id, dueDate, alarmTime));
    }

    /**
     * Swaps lock-screen orders between the two tasks.
     */
    public c_2<Boolean> swapOrder(long me, long other) {
        return executeWithCallbacks(IdTimeTransaction.create(this, me, other));
    }

    public c_2<Boolean> deleteTask(long id) {
        return executeAsync(SnoozeTransaction.create(this, id));
    }

    public c_2<Boolean> deleteTaskAsync(final long id) {
        return executeWithCallbacks(IdFlagTransaction.create(this, id));
    }

    public c_2<Boolean> completeTask(final long id) {
        return executeAsync(DeleteImageTransaction.create(this, id));
    }

    public c_2<Boolean> completeTaskAsync(final long id) {
        return executeWithCallbacks(RemoveImageTransaction.create(this, id));
    }

    public c_2<Boolean> cancelCompleteTask(final long id) {
        return executeAsync(UpdateImageTransaction.create(this, id));
    }

    public c_2<Boolean> restoreModifiedTask() {
        return executeWithCallbacks(ClearSelectionTransaction.create(this));
    }

    /**
     * Completed-at is always the first key, descending; the setting picks the secondary keys, and
     * unknown values keep query order.
     */
    private io.realm.x<Reminder> sortTasks(io.realm.w<Reminder> rtq) {
        final String COMPLETED_AT = "completedAt";
        final String START_DATE = "startDate";
        final String END_DATE = "endDate";
        final String CREATED_AT = "createdAt";
        switch (appSettings.getSortType()) {
            case 0:
                return rtq.a(new String[]{COMPLETED_AT, START_DATE, CREATED_AT},
                        new io.realm.z[]{io.realm.z.DESCENDING, io.realm.z.ASCENDING, io.realm.z.ASCENDING});
            case 1:
                return rtq.a(new String[]{COMPLETED_AT, START_DATE, CREATED_AT},
                        new io.realm.z[]{io.realm.z.DESCENDING, io.realm.z.DESCENDING, io.realm.z.ASCENDING});
            case 2:
                return rtq.a(new String[]{COMPLETED_AT, END_DATE, CREATED_AT},
                        new io.realm.z[]{io.realm.z.DESCENDING, io.realm.z.ASCENDING, io.realm.z.ASCENDING});
            case 3:
                return rtq.a(new String[]{COMPLETED_AT, END_DATE, CREATED_AT},
                        new io.realm.z[]{io.realm.z.DESCENDING, io.realm.z.DESCENDING, io.realm.z.ASCENDING});
            case 4:
                return rtq.a(new String[]{COMPLETED_AT, CREATED_AT},
                        new io.realm.z[]{io.realm.z.DESCENDING, io.realm.z.ASCENDING});
            case 5:
                return rtq.a(new String[]{COMPLETED_AT, CREATED_AT},
                        new io.realm.z[]{io.realm.z.DESCENDING, io.realm.z.DESCENDING});
            default:
                return rtq.agt();
        }
    }
}
