/*
 * Rx function that turns an emitted list of apps into the result of
 * QuickLaunchAppSelectActivity.mapAppSelection for the captured activity.
 */
package com.peltanex.iremember.activities;

import java.util.List;

import rx.functions.Func1;

final class QuickLaunchAppSelectMapper implements Func1 {
    private final QuickLaunchAppSelectActivity activity;

    private QuickLaunchAppSelectMapper(QuickLaunchAppSelectActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(QuickLaunchAppSelectActivity activity) {
        return new QuickLaunchAppSelectMapper(activity);
    }

    @Override public Object call(Object apps) {
        // The raw List cast leaves element types unchecked; the result becomes this function's
        // output.
        return QuickLaunchAppSelectActivity.mapAppSelection(activity, (List) apps);
    }
}
