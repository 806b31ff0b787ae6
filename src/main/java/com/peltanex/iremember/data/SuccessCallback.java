/*
 * Ends the Observable from executeWithCallbacks after a committed asynchronous write by emitting
 * true and completing; ErrorCallback is the matching false case.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;
import rx.Subscriber;

final class SuccessCallback implements Realm.Transaction.OnSuccess {
    private final Subscriber subscriber;

    private SuccessCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Realm.Transaction.OnSuccess create(Subscriber subscriber) {
        return new SuccessCallback(subscriber);
    }

    @Override
    public void onSuccess() {
        subscriber.onNext(true);
        subscriber.onCompleted();
    }
}
