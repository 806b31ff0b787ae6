package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass a Boolean result
 * to the {@link LockScreenTasksView LockScreenTasksView}
 */

final class LockScreenTasksVisibilityUpdater implements Action1 {

    /**
     * Shared instance; the result goes to a static handler, not to any one view.
     */
    private static final LockScreenTasksVisibilityUpdater instance = new LockScreenTasksVisibilityUpdater();

    private LockScreenTasksVisibilityUpdater() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object parameter) {
        // Unboxing throws when the stream emits null.
        LockScreenTasksView.handleResult((Boolean) parameter);
    }
}
