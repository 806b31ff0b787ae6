package com.peltanex.iremember.data;

/**
 * Emits true then completes, so callers always get exactly one value.
 */
final class SuccessCallback implements io.realm.m.a_2.b_2 {
    private final rx.i subscriber;

    private SuccessCallback(rx.i subscriber) {
        this.subscriber = subscriber;
    }

    public static io.realm.m.a_2.b_2 create(rx.i subscriber) {
        return new SuccessCallback(subscriber);
    }

    @Override
    public void onSuccess() {
        subscriber.ca(true);
        subscriber.apg();
    }
}
