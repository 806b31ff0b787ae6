/*
 * Rx error action that casts the received object to Throwable and reports it to onInitializeError
 * on the captured SplashActivity.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class SplashActivityErrorHandler implements Action1 {
    private final SplashActivity activity;

    private SplashActivityErrorHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashActivityErrorHandler(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onInitializeError((Throwable)throwable);
    }
}
