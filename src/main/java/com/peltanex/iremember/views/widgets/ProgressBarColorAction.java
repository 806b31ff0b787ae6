/*
 * Singleton RxJava action that hands its argument to ErrorLogger.reportCrash; a non-Throwable
 * argument fails the cast with ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.helpers.ErrorLogger;

final class ProgressBarColorAction implements rx.functions.Action1 {
    private static final ProgressBarColorAction instance = new ProgressBarColorAction();

    private ProgressBarColorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ErrorLogger.reportCrash((Throwable) o);
    }
}
