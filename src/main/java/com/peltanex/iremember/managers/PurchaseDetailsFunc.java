/*
 * Rx Func1 that casts its argument to a String SKU and returns loadPurchaseDetails for it;
 * AppBillingManager.getPurchaseDetails runs it through runAsync on a new thread.
 */
package com.peltanex.iremember.managers;

import rx.functions.Func1;

final class PurchaseDetailsFunc implements Func1 {
    private final AppBillingManager manager;

    private PurchaseDetailsFunc(AppBillingManager manager) {
        this.manager = manager;
    }

    public static Func1 create(AppBillingManager manager) {
        return new PurchaseDetailsFunc(manager);
    }

    public Object call(Object p) {
        return manager.loadPurchaseDetails((String) p);
    }
}
