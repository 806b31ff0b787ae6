/*
 * Turns a failed asynchronous transaction into a normal stream end: it prints the error, emits
 * false and completes, so subscribers never get onError from this path.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;
import rx.Subscriber;

final class ErrorCallback implements Realm.Transaction.OnError {
    private final Subscriber subscriber;

    private ErrorCallback(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Realm.Transaction.OnError create(Subscriber subscriber) {
        return new ErrorCallback(subscriber);
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        subscriber.onNext(false);
        subscriber.onCompleted();
    }
}
