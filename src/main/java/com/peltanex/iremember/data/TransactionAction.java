/*
 * On subscription, runs the stored transaction with executeTransaction on the calling thread,
 * wrapped so the subscriber receives true or false. The emission happens before call returns, and
 * RealmRepository.executeAsync builds this action.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;
import rx.Observable;
import rx.Subscriber;


final class TransactionAction implements Observable.OnSubscribe {
    private final Realm.Transaction transaction;
    private final RealmRepository repository;

    private TransactionAction(RealmRepository repository, Realm.Transaction transaction) {
        this.repository = repository;
        this.transaction = transaction;
    }

    public static Observable.OnSubscribe create(RealmRepository repository, Realm.Transaction transaction) {
        return new TransactionAction(repository, transaction);
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        repository.realm.executeTransaction(TransactionWithSubscriber.create(transaction, subscriber));
    }
}
