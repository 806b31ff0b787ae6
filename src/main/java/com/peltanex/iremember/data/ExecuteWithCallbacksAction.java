/*
 * On each subscription, starts the stored transaction as an async write on the repository's realm
 * and attaches SuccessCallback and ErrorCallback to the subscriber. The Observable therefore emits
 * a single true or false and then completes.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;
import rx.Observable;
import rx.Subscriber;


final class ExecuteWithCallbacksAction implements Observable.OnSubscribe {
    private final Realm.Transaction transaction;
    private final RealmRepository repository;

    private ExecuteWithCallbacksAction(RealmRepository repository, Realm.Transaction transaction) {
        this.repository = repository;
        this.transaction = transaction;
    }

    public static Observable.OnSubscribe create(RealmRepository repository, Realm.Transaction transaction) {
        return new ExecuteWithCallbacksAction(repository, transaction);
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe type hands the subscriber in as an Object, so it is cast back here.
        Subscriber subscriber = (Subscriber) o;
        repository.realm.executeTransactionAsync(transaction, SuccessCallback.create(subscriber),
                ErrorCallback.create(subscriber));
    }
}
