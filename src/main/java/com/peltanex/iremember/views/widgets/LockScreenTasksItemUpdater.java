package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.model.task.Reminder;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass a {@link Reminder Reminder}
 * to the {@link LockScreenTasksView LockScreenTasksView}
 *
 */

final class LockScreenTasksItemUpdater implements Action1 {

    /**
     * Holds the tasks view that receives each emitted Reminder.
     */
    private final LockScreenTasksView tasksView;

    private LockScreenTasksItemUpdater(LockScreenTasksView tasksView) {
        this.tasksView = tasksView;
    }

    public static Action1 create(LockScreenTasksView tasksView) {
        return new LockScreenTasksItemUpdater(tasksView);
    }

    @Override
    public void call(Object parameter) {
        // The value must be a Reminder; any other type throws on the cast.
        tasksView.updateDataAdapter((Reminder) parameter);
    }
}
