/*
 * Rx function mapping each TransactionDetails to the result of RemoveAdActivity.mapTransaction.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.billing.TransactionDetails;

import rx.functions.Func1;

final class RemoveAdTransactionMapper implements Func1 {
    /**
     * Stateless, so a single shared instance is reused everywhere.
     */
    private static final RemoveAdTransactionMapper INSTANCE = new RemoveAdTransactionMapper();
    private RemoveAdTransactionMapper() { }

    public static Func1 instance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object details) {
        return RemoveAdActivity.mapTransaction((TransactionDetails)details);
    }
}
