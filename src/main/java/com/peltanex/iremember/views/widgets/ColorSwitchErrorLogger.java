package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to log an error of the {@link AppColorSwitch ColorSwitch}
 * color stream
 */

final class ColorSwitchErrorLogger implements Action1 {

    /**
     * A single shared instance, since logging needs no per-switch state.
     */
    private static final ColorSwitchErrorLogger instance = new ColorSwitchErrorLogger();

    private ColorSwitchErrorLogger() {}

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * Log an error thrown by the stream
     * @param parameter the thrown error
     */

    @Override
    public void call(Object parameter) {
        // The error is reported through the app's crash logger; a non-Throwable value fails the
        // cast.
        ErrorLogger.reportCrash((Throwable) parameter);
    }
}
