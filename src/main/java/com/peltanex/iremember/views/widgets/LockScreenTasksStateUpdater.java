package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass a state change result
 * to the {@link LockScreenTasksView LockScreenTasksView}
 */

final class LockScreenTasksStateUpdater implements Action1 {

    private final LockScreenTasksView tasksView;

    /**
     * Holds the tasks view that receives each state change result.
     */
    private LockScreenTasksStateUpdater(LockScreenTasksView tasksView) {
        this.tasksView = tasksView;
    }

    /**
     * @see #LockScreenTasksStateUpdater(LockScreenTasksView)
     */

    public static Action1 create(LockScreenTasksView view) {
        return new LockScreenTasksStateUpdater(view);
    }

    @Override
    public void call(Object parameter) {
        // Unboxing throws when the stream emits null.
        tasksView.updateAdapterAndChangeState((Boolean) parameter);
    }
}
