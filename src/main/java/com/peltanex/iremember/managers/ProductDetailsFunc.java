/*
 * Rx Func1 that casts its argument to a String SKU and returns loadProductDetails for it;
 * AppBillingManager.getProductDetails runs it through runAsync on a new thread.
 */
package com.peltanex.iremember.managers;

import rx.functions.Func1;

final class ProductDetailsFunc implements Func1 {
    private final AppBillingManager manager;

    private ProductDetailsFunc(AppBillingManager manager) {
        this.manager = manager;
    }

    public static Func1 create(AppBillingManager manager) {
        return new ProductDetailsFunc(manager);
    }

    public Object call(Object p) {
        return manager.loadProductDetails((String) p);
    }
}
