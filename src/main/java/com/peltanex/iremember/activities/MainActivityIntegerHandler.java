/*
 * Rx action that casts each emitted value to Integer and hands it to
 * MainActivity.handleIntegerResult; an emission of any other type throws ClassCastException here.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class MainActivityIntegerHandler implements Action1 {
    private final MainActivity activity;

    private MainActivityIntegerHandler(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new MainActivityIntegerHandler(activity);
    }

    @Override public void call(Object result) {
        MainActivity.handleIntegerResult(activity, (Integer) result);
    }
}
