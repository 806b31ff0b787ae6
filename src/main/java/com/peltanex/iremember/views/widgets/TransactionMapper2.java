package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.billing.TransactionDetails;

import rx.functions.Func1;

/**
 * {@link Func1 Func1} used to map
 * {@link com.peltanex.iremember.billing.TransactionDetails TransactionDetails}
 * through the {@link LockScreenMainView LockScreenMainView}
 *
 */

final class TransactionMapper2 implements Func1 {

    /**
     * Stateless, so one instance is shared by every stream.
     */
    private static final TransactionMapper2 instance = new TransactionMapper2();

    private TransactionMapper2() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object parameter) {
        // Unlike TransactionMapper, this maps through checkPurchase rather than isPremium.
        return LockScreenMainView.checkPurchase((TransactionDetails) parameter);
    }
}
