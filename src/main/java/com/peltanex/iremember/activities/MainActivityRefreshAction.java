/*
 * Rx action taking no arguments that, each time it is invoked, calls finishActivity on the
 * MainActivity captured at creation.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action0;

final class MainActivityRefreshAction implements Action0 {
    private final MainActivity activity;

    private MainActivityRefreshAction(MainActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(MainActivity activity) {
        return new MainActivityRefreshAction(activity);
    }

    @Override
    public void call() {
        activity.finishActivity();
    }
}
