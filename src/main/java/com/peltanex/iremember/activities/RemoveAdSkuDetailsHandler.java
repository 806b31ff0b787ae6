/*
 * Rx action that casts each emitted value to SkuDetails and passes it, with the captured activity,
 * to RemoveAdActivity.onSkuDetails; any other type throws ClassCastException.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.billing.SkuDetails;

import rx.functions.Action1;

final class RemoveAdSkuDetailsHandler implements Action1 {
    private final RemoveAdActivity activity;

    private RemoveAdSkuDetailsHandler(RemoveAdActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RemoveAdActivity activity) {
        return new RemoveAdSkuDetailsHandler(activity);
    }

    @Override public void call(Object details) {
        RemoveAdActivity.onSkuDetails(activity, (SkuDetails) details);
    }
}
