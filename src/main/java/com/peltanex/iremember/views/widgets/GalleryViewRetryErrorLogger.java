package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to log an error of a {@link GalleryView GalleryView}
 * stream
 *
 */

final class GalleryViewRetryErrorLogger implements Action1 {

    /**
     * One shared instance is used, since it keeps no state.
     */
    private static final GalleryViewRetryErrorLogger instance = new GalleryViewRetryErrorLogger();

    private GalleryViewRetryErrorLogger() { }

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * Log an error thrown by the stream
     * @param parameter the thrown error
     */

    @Override
    public void call(Object parameter) {
        // Reports the error from the retry stream; a non-Throwable value fails the cast.
        ErrorLogger.reportCrash((Throwable) parameter);
    }
}
