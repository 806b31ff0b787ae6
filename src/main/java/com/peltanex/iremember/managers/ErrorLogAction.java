/*
 * Singleton Rx error callback that casts what it receives to Throwable and hands it to
 * ErrorLogger.reportCrash; AppBillingManager.runAsync attaches it to every billing lookup stream.
 */
package com.peltanex.iremember.managers;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

/**
 * Basic error handler.
 */
final class ErrorLogAction implements Action1 {
    private final static ErrorLogAction errorHandler;

    static {
        errorHandler = new ErrorLogAction();
    }

    private ErrorLogAction() {
    }

    public static Action1 getErrorHandler() {
        return errorHandler;
    }

    @Override
    public void call(Object param) {
        ErrorLogger.reportCrash((Throwable) param);
    }
}
