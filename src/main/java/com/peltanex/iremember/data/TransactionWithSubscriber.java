package com.peltanex.iremember.data;

/**
 * Wraps a transaction so its outcome reaches the subscriber as a value; exceptions are caught
 * inside, so the transaction is not rolled back by them.
 */
final class TransactionWithSubscriber implements io.realm.m.a_2 {
    private final io.realm.m.a_2 transaction;
    private final rx.i subscriber;

    private TransactionWithSubscriber(io.realm.m.a_2 transaction, rx.i subscriber) {
        this.transaction = transaction;
        this.subscriber = subscriber;
    }

    public static io.realm.m.a_2 create(io.realm.m.a_2 transaction, rx.i subscriber) {
        return new TransactionWithSubscriber(transaction, subscriber);
    }

    @Override
    public void a(io.realm.m realm) {
        try {
            transaction.a(realm);
            // Emits before completing; reordering would drop the value.
            subscriber.ca(true);
            subscriber.apg();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.ca(false);
            subscriber.apg();
        }
    }
}
