package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to log an error of a {@link GalleryView GalleryView}
 * stream
 * 
 */

final class GalleryViewErrorLogger implements Action1 {

    /**
     * One shared, stateless instance serves every gallery view stream.
     */
    private static final GalleryViewErrorLogger instance = new GalleryViewErrorLogger();

    private GalleryViewErrorLogger() { }

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * Log an error thrown by the stream
     * @param parameter the thrown error
     */

    @Override
    public void call(Object parameter) {
        // The error is handed to the crash reporter; a value that is not a Throwable fails the
        // cast.
        ErrorLogger.reportCrash((Throwable) parameter);
    }
}
