/*
 * Singleton Rx error callback that passes the received Throwable to ErrorLogger.reportCrash;
 * AppBillingManager.checkAsync attaches it to the license-check stream.
 */
package com.peltanex.iremember.managers;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ErrorReportAction implements Action1 {
    private final static ErrorReportAction errorHandler;

    static {
        errorHandler = new ErrorReportAction();
    }

    private ErrorReportAction() {
    }

    public static Action1 getErrorHandler() {
        return errorHandler;
    }

    @Override
    public void call(Object param) {
        ErrorLogger.reportCrash((Throwable) param);
    }
}
