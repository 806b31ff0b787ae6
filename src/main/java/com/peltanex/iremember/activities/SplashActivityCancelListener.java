/*
 * Update dialog cancel listener that holds a Subscriber rather than an activity and passes it to
 * SplashActivity.unsubscribeOnCancel when the dialog is cancelled.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.UpdateDialog;

import rx.Subscriber;

final class SplashActivityCancelListener implements UpdateDialog.UpdateCancelListener {
    /**
     * Fixed at creation; each listener is tied to exactly one subscriber.
     */
    private final Subscriber subscription;

    private SplashActivityCancelListener(Subscriber subscription) {
        this.subscription = subscription;
    }

    public static UpdateDialog.UpdateCancelListener create(Subscriber subscription) {
        return new SplashActivityCancelListener(subscription);
    }

    @Override public void onCancel() {
        SplashActivity.unsubscribeOnCancel(subscription);
    }
}
