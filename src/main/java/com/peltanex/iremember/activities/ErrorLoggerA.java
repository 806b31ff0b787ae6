/*
 * Rx error action that casts each received object to Throwable and reports it through
 * ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ErrorLoggerA implements Action1 {
    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    private static final ErrorLoggerA INSTANCE = new ErrorLoggerA();

    private ErrorLoggerA() { }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override public void call(Object throwable) {
        ErrorLogger.reportCrash((Throwable)throwable);
    }
}
