/*
 * Rx Func1 that casts its argument to a String SKU and returns loadSubscriptionDetails for it;
 * AppBillingManager.getSubscriptionDetails runs it through runAsync on a new thread.
 */
package com.peltanex.iremember.managers;

import rx.functions.Func1;

final class SubscriptionDetailsFunc implements Func1 {
    private final AppBillingManager manager;

    private SubscriptionDetailsFunc(AppBillingManager manager) {
        this.manager = manager;
    }

    public static Func1 create(AppBillingManager manager) {
        return new SubscriptionDetailsFunc(manager);
    }

    public Object call(Object p) {
        return manager.loadSubscriptionDetails((String) p);
    }
}
