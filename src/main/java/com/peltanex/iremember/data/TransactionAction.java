package com.peltanex.iremember.data;

import rx.c_2;

/**
 * Runs a transaction on subscription and reports its outcome to the subscriber instead of
 * throwing.
 */
final class TransactionAction implements c_2.a_2 {
    private final io.realm.m.a_2 transaction;
    private final RealmRepository repository;

    private TransactionAction(RealmRepository repository, io.realm.m.a_2 transaction) {
        this.repository = repository;
        this.transaction = transaction;
    }

    public static c_2.a_2 create(RealmRepository repository, io.realm.m.a_2 transaction) {
        return new TransactionAction(repository, transaction);
    }

    @Override
    public void aK(Object o) {
        // The raw subscriber is cast because the action interface passes it untyped.
        rx.i subscriber = (rx.i) o;
        repository.realm.c(TransactionWithSubscriber.create(transaction, subscriber));
    }
}
