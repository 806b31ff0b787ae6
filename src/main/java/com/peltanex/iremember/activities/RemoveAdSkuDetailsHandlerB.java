/*
 * Rx action that casts each emitted value to SkuDetails and passes it, with the captured activity,
 * to RemoveAdActivity.onSkuDetailsReady; any other type throws ClassCastException.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.billing.SkuDetails;

import rx.functions.Action1;

final class RemoveAdSkuDetailsHandlerB implements Action1 {
    private final RemoveAdActivity activity;

    private RemoveAdSkuDetailsHandlerB(RemoveAdActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RemoveAdActivity activity) {
        return new RemoveAdSkuDetailsHandlerB(activity);
    }

    @Override public void call(Object details) {
        RemoveAdActivity.onSkuDetailsReady(activity, (SkuDetails) details);
    }
}
