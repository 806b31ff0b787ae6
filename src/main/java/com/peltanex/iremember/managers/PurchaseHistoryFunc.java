/*
 * Rx Func1 that casts its argument to a String SKU and returns loadPurchaseHistory for it;
 * AppBillingManager.getPurchaseHistory runs it through runAsync on a new thread.
 */
package com.peltanex.iremember.managers;

import rx.functions.Func1;

final class PurchaseHistoryFunc implements Func1 {
    private final AppBillingManager manager;

    private PurchaseHistoryFunc(AppBillingManager manager) {
        this.manager = manager;
    }

    public static Func1 create(AppBillingManager manager) {
        return new PurchaseHistoryFunc(manager);
    }

    public Object call(Object p) {
        return manager.loadPurchaseHistory((String) p);
    }
}
