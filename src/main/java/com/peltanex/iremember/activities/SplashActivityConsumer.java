/*
 * Rx action that hands every emitted result, uncast, to SplashActivity.onResult together with the
 * activity captured at creation.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class SplashActivityConsumer implements Action1 {
    private final SplashActivity activity;

    private SplashActivityConsumer(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashActivityConsumer(activity);
    }

    @Override
    public void call(Object result) {
        SplashActivity.onResult(activity, result);
    }
}
