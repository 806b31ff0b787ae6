/*
 * Observable subscribe hook: for each subscription it hands the new Subscriber and the captured
 * SplashActivity to onBootSubscribed, which drives what that subscriber receives.
 */
package com.peltanex.iremember.activities;

import rx.Observable;
import rx.Subscriber;

final class SplashActivityCallbackB implements Observable.OnSubscribe {
    private final SplashActivity activity;

    private SplashActivityCallbackB(SplashActivity activity) {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(SplashActivity activity) {
        return new SplashActivityCallbackB(activity);
    }

    @Override
    public void call(Object subscriber) {
        SplashActivity.onBootSubscribed(activity, (Subscriber)subscriber);
    }
}
