package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.billing.PurchaseState;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to pass
 * the purchase state to the
 * {@link LockScreenMainView LockScreenMainView}
 *
 */

final class LockScreenPurchaseUpdater2 implements Action1 {

    /**
     * Holds the main view that receives each emitted purchase state.
     */
    private final LockScreenMainView lockScreenView;

    private LockScreenPurchaseUpdater2(LockScreenMainView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    /**
     * @see #LockScreenPurchaseUpdater2(LockScreenMainView)
     */

    public static Action1 create(LockScreenMainView lockScreenView) {
        return new LockScreenPurchaseUpdater2(lockScreenView);
    }

    @Override
    public void call(Object parameter) {
        // Unlike LockScreenPurchaseUpdater, this passes the state to applyPurchaseState.
        lockScreenView.applyPurchaseState((PurchaseState) parameter);
    }
}
