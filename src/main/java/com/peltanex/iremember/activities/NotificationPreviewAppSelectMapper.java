/*
 * Rx function that turns an emitted list of apps into whatever
 * NotificationPreviewAppSelectActivity.mapAppSelection returns for it and the captured activity.
 */
package com.peltanex.iremember.activities;

import java.util.List;

import rx.functions.Func1;

final class NotificationPreviewAppSelectMapper implements Func1 {
    private final NotificationPreviewAppSelectActivity activity;

    private NotificationPreviewAppSelectMapper(NotificationPreviewAppSelectActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(NotificationPreviewAppSelectActivity activity) {
        return new NotificationPreviewAppSelectMapper(activity);
    }

    @Override
    public Object call(Object apps) {
        // The raw List cast leaves element types unchecked; the returned object is the value this
        // function yields.
        return NotificationPreviewAppSelectActivity.mapAppSelection(activity, (List) apps);
    }
}
