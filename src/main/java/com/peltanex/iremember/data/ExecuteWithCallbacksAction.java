package com.peltanex.iremember.data;

import rx.c_2;

/**
 * Hands the transaction to Realm's async API; the subscriber hears back only through the
 * callbacks.
 */
final class ExecuteWithCallbacksAction implements c_2.a_2 {
    private final io.realm.m.a_2 transaction;
    private final RealmRepository repository;

    private ExecuteWithCallbacksAction(RealmRepository repository, io.realm.m.a_2 transaction) {
        this.repository = repository;
        this.transaction = transaction;
    }

    public static c_2.a_2 create(RealmRepository repository, io.realm.m.a_2 transaction) {
        return new ExecuteWithCallbacksAction(repository, transaction);
    }

    @Override
    public void aK(Object o) {
        rx.i subscriber = (rx.i) o;
        repository.realm.a(transaction, SuccessCallback.create(subscriber),
                ErrorCallback.create(subscriber));
    }
}
