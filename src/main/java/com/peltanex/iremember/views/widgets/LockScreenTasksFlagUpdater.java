package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass a flag for the task
 * at a given position to the {@link LockScreenTasksView LockScreenTasksView}
 *
 */

final class LockScreenTasksFlagUpdater implements Action1 {

    private final LockScreenTasksView tasksView;

    /**
     * The position is fixed when the action is created and does not follow later changes to the
     * list.
     */
    private final int position;

    private LockScreenTasksFlagUpdater(LockScreenTasksView tasksView, int position) {
        this.tasksView = tasksView;
        this.position = position;
    }

    /**
     * @see #LockScreenTasksFlagUpdater(LockScreenTasksView, int)
     */
    
    public static Action1 create(LockScreenTasksView view, int position) {
        return new LockScreenTasksFlagUpdater(view, position);
    }

    @Override
    public void call(Object parameter) {
        // Unboxing throws when the stream emits null.
        tasksView.setExportedOnGoogleAtPosition(position, (Boolean) parameter);
    }
}
