/*
 * Rx action that casts each emitted value to PurchaseState and passes it, with the captured
 * activity and layout params, to RemoveAdActivity.applyPurchaseStateB.
 */
package com.peltanex.iremember.activities;

import android.widget.RelativeLayout;

import com.peltanex.iremember.billing.PurchaseState;

import rx.functions.Action1;

final class RemoveAdLayoutHandlerB implements Action1 {
    private final RemoveAdActivity activity;
    /**
     * The same params instance is passed on every emission, for as long as this listener lives.
     */
    private final RelativeLayout.LayoutParams layoutParams;

    private RemoveAdLayoutHandlerB(RemoveAdActivity activity, RelativeLayout.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    public static Action1 create(RemoveAdActivity activity, RelativeLayout.LayoutParams layoutParams) {
        return new RemoveAdLayoutHandlerB(activity, layoutParams);
    }

    @Override public void call(Object state) { RemoveAdActivity.applyPurchaseStateB(activity, layoutParams, (PurchaseState)state); }
}
