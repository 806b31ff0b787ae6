/*
 * Rx action that casts each emitted value to PurchaseState and passes it, with the activity and
 * layout params captured at creation, to RemoveAdActivity.applyPurchaseState.
 */
package com.peltanex.iremember.activities;

import android.widget.RelativeLayout;

import com.peltanex.iremember.billing.PurchaseState;

import rx.functions.Action1;

final class RemoveAdLayoutHandlerA implements Action1 {
    private final RemoveAdActivity activity;
    /**
     * One params object is held for the listener's lifetime, so every emission hands the same
     * instance to applyPurchaseState.
     */
    private final RelativeLayout.LayoutParams layoutParams;

    private RemoveAdLayoutHandlerA(RemoveAdActivity activity, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    public static Action1 create(RemoveAdActivity activity, RelativeLayout.LayoutParams layoutParams) {
        return new RemoveAdLayoutHandlerA(activity, layoutParams);
    }

    @Override public void call(Object state) {
        RemoveAdActivity.applyPurchaseState(activity, layoutParams, (PurchaseState)state);
    }
}
