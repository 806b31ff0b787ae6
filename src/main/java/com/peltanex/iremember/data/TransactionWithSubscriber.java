/*
 * Runs a wrapped transaction and reports its outcome to a subscriber as a single true or false
 * followed by completion, from inside the surrounding Realm write.
 */
package com.peltanex.iremember.data;

import io.realm.Realm;
import rx.Subscriber;

final class TransactionWithSubscriber implements Realm.Transaction {
    private final Realm.Transaction transaction;
    private final Subscriber subscriber;

    private TransactionWithSubscriber(Realm.Transaction transaction, Subscriber subscriber) {
        this.transaction = transaction;
        this.subscriber = subscriber;
    }

    public static Realm.Transaction create(Realm.Transaction transaction, Subscriber subscriber) {
        return new TransactionWithSubscriber(transaction, subscriber);
    }

    @Override
    public void execute(Realm realm) {
        try {
            transaction.execute(realm);
            subscriber.onNext(true);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onNext(false);
            subscriber.onCompleted();
        }
    }
}
