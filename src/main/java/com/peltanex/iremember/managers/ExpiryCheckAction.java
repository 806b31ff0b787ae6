/*
 * Rx OnSubscribe that runs the manager's checkLicense on the subscribing thread and emits its
 * Boolean result.
 */
package com.peltanex.iremember.managers;

import rx.Observable;
import rx.Subscriber;

final class ExpiryCheckAction implements Observable.OnSubscribe {

    private final AppBillingManager manager;

    private ExpiryCheckAction(AppBillingManager manager) {
        this.manager = manager;
    }

    public static Observable.OnSubscribe create(AppBillingManager manager) {
        return new ExpiryCheckAction(manager);
    }

    @Override
    public final void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        try {
            // checkLicense also stores the current time, which restarts the staleness window; only
            // Exception is caught, so an Error escapes the try block.
            boolean result = manager.checkLicense();
            subscriber.onNext(result);
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
