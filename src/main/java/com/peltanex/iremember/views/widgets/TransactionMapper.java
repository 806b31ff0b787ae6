package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.billing.TransactionDetails;

import rx.functions.Func1;

/**
 * {@link Func1 Func1} used to map
 * {@link com.peltanex.iremember.billing.TransactionDetails TransactionDetails}
 * through the {@link LockScreenMainView LockScreenMainView}
 *
 */

final class TransactionMapper implements Func1 {

    /**
     * Stateless, so one instance is shared by every stream.
     */
    private static final TransactionMapper instance = new TransactionMapper();

    private TransactionMapper() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object parameter) {
        // Maps transaction details to the premium result of the main view; any other type throws
        // on the cast.
        return LockScreenMainView.isPremium((TransactionDetails) parameter);
    }
}
