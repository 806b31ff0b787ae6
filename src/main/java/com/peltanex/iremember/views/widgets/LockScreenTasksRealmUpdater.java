package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass Realm results
 * to the {@link LockScreenTasksView LockScreenTasksView}
 */

final class LockScreenTasksRealmUpdater implements Action1 {

    /**
     * Holds the tasks view that receives the emitted results.
     */
    private final LockScreenTasksView tasksView;

    private LockScreenTasksRealmUpdater(LockScreenTasksView tasksView) {
        this.tasksView = tasksView;
    }

    public static Action1 create(LockScreenTasksView tasksView) {
        return new LockScreenTasksRealmUpdater(tasksView);
    }

    @Override
    public void call(Object parameter) {
        // The emitted value is cast to io.realm.RealmResults; any other type throws.
        tasksView.updateDataAdapter((io.realm.RealmResults) parameter);
    }
}
