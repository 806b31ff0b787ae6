package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass a time, an index and a result
 * to the {@link LockScreenTasksView LockScreenTasksView}
 */

final class LockScreenTasksTimedUpdater implements Action1 {

    private final LockScreenTasksView tasksView;

    private final long time;

    private final int index;

    /**
     * The time and index are fixed at creation; only the Boolean result comes from the stream.
     */
    private LockScreenTasksTimedUpdater(LockScreenTasksView tasksView, long time, int index) {
        this.tasksView = tasksView;
        this.time = time;
        this.index = index;
    }

    /**
     * @see #LockScreenTasksTimedUpdater(LockScreenTasksView, long, int)
     */

    public static Action1 create(LockScreenTasksView tasksView, long time, int index) {
        return new LockScreenTasksTimedUpdater(tasksView, time, index);
    }

    @Override
    public void call(Object parameter) {
        // Unboxing throws when the stream emits null.
        tasksView.updateTaskAndAdapterHibernationState(time, index, (Boolean) parameter);
    }
}
