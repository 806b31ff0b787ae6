package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to log an error of the {@link ColorSeekBar ColorSeekBar}
 * color stream
 */

final class SeekBarErrorLogger implements Action1 {

    /**
     * One stateless instance is shared by every seek bar, since it keeps no per-view state.
     */
    private static final SeekBarErrorLogger instance = new SeekBarErrorLogger();

    private SeekBarErrorLogger() {}

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * Log an error thrown by the stream
     * @param parameter the thrown error
     */

    @Override
    public void call(Object parameter) {
        // The stream passes its error here; anything that is not a Throwable fails the cast.
        ErrorLogger.reportCrash((Throwable) parameter);
    }
}
