/*
 * Rx action that casts each emitted object to Reminder and passes it with the captured activity to
 * MainActivity.onReminderAdded; a non-Reminder emission throws ClassCastException.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.model.task.Reminder;

import rx.functions.Action1;

final class MainActivityTransactionHandler implements Action1 {
    private final MainActivity activity;

    private MainActivityTransactionHandler(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new MainActivityTransactionHandler(activity);
    }

    @Override public void call(Object reminder) {
        MainActivity.onReminderAdded(activity, (Reminder) reminder);
    }
}
