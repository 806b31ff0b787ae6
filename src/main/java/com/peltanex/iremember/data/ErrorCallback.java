package com.peltanex.iremember.data;

/**
 * Logs the failure but emits false rather than an error, so the stream still completes normally.
 */
final class ErrorCallback implements io.realm.m.a_2.a_3 {
    private final rx.i subscriber;

    private ErrorCallback(rx.i subscriber) {
        this.subscriber = subscriber;
    }

    public static io.realm.m.a_2.a_3 create(rx.i subscriber) {
        return new ErrorCallback(subscriber);
    }

    @Override
    public void d(Throwable error) {
        error.printStackTrace();
        subscriber.ca(false);
        subscriber.apg();
    }
}
