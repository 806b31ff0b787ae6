/*
 * An Action0 that calls refreshTasks on the LockScreenTasksView it was built with, for places
 * where RxJava expects a no-argument callback.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action0;

/**
 * {@link Action0 Action0} used to refresh
 * the {@link LockScreenTasksView LockScreenTasksView}
 *
 */

final class LockScreenTasksRefresher implements Action0 {

    private final LockScreenTasksView tasksView;

    private LockScreenTasksRefresher(LockScreenTasksView tasksView) {
        this.tasksView = tasksView;
    }

    /**
     * @see #LockScreenTasksRefresher(LockScreenTasksView)
     */

    public static Action0 create(LockScreenTasksView tasksView) {
        return new LockScreenTasksRefresher(tasksView);
    }

    @Override
    public void call() {
        // Nothing guards against repeats, so every call refreshes again.
        tasksView.refreshTasks();
    }
}
