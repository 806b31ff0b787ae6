/*
 * Rx action that passes each emitted list to updateCalendarEvents on the captured MainActivity.
 */
package com.peltanex.iremember.activities;

import java.util.List;

import rx.functions.Action1;

final class MainActivityListConsumer implements Action1 {
    private final MainActivity activity;

    private MainActivityListConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new MainActivityListConsumer(activity);
    }

    @Override
    public void call(Object events) {
        // Raw List cast: element types are not checked here, so a wrong element type surfaces only
        // where the list is read.
        activity.updateCalendarEvents((List)events);
    }
}
