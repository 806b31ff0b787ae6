/*
 * Runnable that passes the Subscriber captured at creation to SplashActivity.unsubscribe whenever
 * it runs.
 */
package com.peltanex.iremember.activities;

import rx.Subscriber;

final class SplashActivityRunnable implements Runnable {
    private final Subscriber subscription;

    private SplashActivityRunnable(Subscriber subscription) {
        this.subscription = subscription;
    }

    public static Runnable create(Subscriber subscription) {
        return new SplashActivityRunnable(subscription);
    }

    @Override public void run() {
        SplashActivity.unsubscribe(subscription);
    }
}
