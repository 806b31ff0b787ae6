/*
 * Shared singleton RxJava error callback: each value it receives is cast to Throwable and handed
 * to ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.views.adapters;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ErrorLogger.reportCrash((Throwable)o);
    }
}
