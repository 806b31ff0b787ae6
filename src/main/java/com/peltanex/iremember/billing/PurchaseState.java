package com.peltanex.iremember.billing;

/**
 * State of a purchase as the store reports it. The order is the store's "purchaseState" number
 * (0 purchased, 1 canceled, 2 refunded, 3 expired subscription): PurchaseData parcels the ordinal.
 */
public enum PurchaseState {
    PurchasedSuccessfully,
    Canceled,
    Refunded,
    /**
     * New constants go at the end; PurchaseInfo rejects any number past the last one.
     */
    SubscriptionExpired
}
