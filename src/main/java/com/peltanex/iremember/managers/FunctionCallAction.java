/*
 * Rx OnSubscribe that calls a stored one-argument function with a stored argument when subscribed
 * and emits its single result. runAsync builds one of these per lookup. Every subscriber reuses
 * the same function and argument, so each subscription repeats the call.
 */
package com.peltanex.iremember.managers;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Basic function call -> on_next notification/on_error automatic.
 */
final class FunctionCallAction implements Observable.OnSubscribe {
    private final Func1 function;
    private final Object argument;

    private FunctionCallAction(Func1 function, Object argument) {
        this.function = function;
        this.argument = argument;
    }

    public static Observable.OnSubscribe create(Func1 function, Object argument) {
        return new FunctionCallAction(function, argument);
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        try {
            // An exception from the function is sent as onError; a null result is emitted as a
            // null onNext.
            Object result = function.call(argument);
            subscriber.onNext(result);
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
