/*
 * Observable subscribe hook: for each subscription it hands the new Subscriber and the captured
 * SplashActivity to onPreloadSubscribed, which drives what that subscriber receives.
 */
package com.peltanex.iremember.activities;

import rx.Observable;
import rx.Subscriber;

final class SplashActivityCallbackC implements Observable.OnSubscribe {
    private final SplashActivity activity;

    private SplashActivityCallbackC(SplashActivity activity) {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(SplashActivity activity) {
        return new SplashActivityCallbackC(activity);
    }

    @Override
    public void call(Object subscriber) {
        SplashActivity.onPreloadSubscribed(activity, (Subscriber)subscriber);
    }
}
