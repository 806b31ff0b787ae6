package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.billing.PurchaseState;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass
 * the purchase state to the
 * {@link LockScreenMainView LockScreenMainView}
 *
 */

final class LockScreenPurchaseUpdater implements Action1 {

    /**
     * Holds the main view that receives each emitted purchase state.
     */
    private final LockScreenMainView lockScreenView;

    private LockScreenPurchaseUpdater(LockScreenMainView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    /**
     * @see #LockScreenPurchaseUpdater(LockScreenMainView)
     */

    public static Action1 create(LockScreenMainView lockScreenView) {
        return new LockScreenPurchaseUpdater(lockScreenView);
    }

    @Override
    public void call(Object parameter) {
        // The emitted value must be a PurchaseState; any other type throws on the cast.
        lockScreenView.updateTransactionDetails((PurchaseState) parameter);
    }
}
