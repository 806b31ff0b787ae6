package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to log an error of a {@link LockScreenTasksView LockScreenTasksView}
 * stream
 */

final class LockScreenTasksErrorLogger4 implements Action1 {

    /**
     * Stateless, so one instance is shared by every stream.
     */
    private static final LockScreenTasksErrorLogger4 instance = new LockScreenTasksErrorLogger4();

    private LockScreenTasksErrorLogger4() { }

    public static Action1 getInstance() {
        return instance;
    }

    /**
     * Log an error thrown by the stream
     * @param parameter the thrown error
     */

    @Override
    public void call(Object parameter) {
        // Reports the stream error; a non-Throwable value fails the cast.
        ErrorLogger.reportCrash((Throwable) parameter);
    }
}
