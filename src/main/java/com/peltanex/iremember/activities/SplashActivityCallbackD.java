/*
 * Observable subscribe hook: for each subscription it hands the new Subscriber and the captured
 * SplashActivity to onLoadSubscribed, which drives what that subscriber receives.
 */
package com.peltanex.iremember.activities;

import rx.Observable;
import rx.Subscriber;

final class SplashActivityCallbackD implements Observable.OnSubscribe {
    private final SplashActivity activity;

    private SplashActivityCallbackD(SplashActivity activity) {
        this.activity = activity;
    }

    public static Observable.OnSubscribe create(SplashActivity activity) {
        return new SplashActivityCallbackD(activity);
    }

    @Override
    public void call(Object subscriber) {
        SplashActivity.onLoadSubscribed(activity, (Subscriber)subscriber);
    }
}
