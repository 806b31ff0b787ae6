/*
 * Observable subscribe hook: for each subscription it hands the new Subscriber and the captured
 * SplashActivity to onSplashSubscribed, which drives what that subscriber receives.
 */
package com.peltanex.iremember.activities;

import rx.Observable;
import rx.Subscriber;

final class SplashActivityCallbackA implements Observable.OnSubscribe {
    private final SplashActivity activity;

    private SplashActivityCallbackA(SplashActivity activity) {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(SplashActivity activity) {
        return new SplashActivityCallbackA(activity);
    }

    @Override
    public void call(Object subscriber) {
        SplashActivity.onSplashSubscribed(activity, (Subscriber)subscriber);
    }
}
