package com.peltanex.iremember.helpers;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Logging for the whole app: messages tagged with the caller's class, and caught errors reported
 * to Crashlytics as non-fatal crashes.
 */
public final class ErrorLogger {

    private static final String TAG = "IRemember";

    private ErrorLogger() {
    }

    public static void reportCrash(Throwable throwable) {
        Log.e(TAG, "error", throwable);
        Crashlytics.logException(throwable);
    }

    public static void log(Throwable throwable) {
        // Warning level only. Unlike reportCrash, nothing is sent to Crashlytics.
        Log.w(TAG, throwable);
    }

    public static void logObject(Object tag, String message) {
        Log.i(tagOf(tag), message);
    }

    public static void logObjectDebug(Object tag, String message) {
        Log.d(tagOf(tag), message);
    }

    /** Also leaves the message in the crash reports' log. */
    public static void logObjectEvent(Object tag, String message) {
        Log.i(tagOf(tag), message);
        // This line is kept by Crashlytics to travel with a later crash report.
        Crashlytics.log(tagOf(tag) + ": " + message);
    }

    private static String tagOf(Object tag) {
        // A Class gives its own name, any other object the name of its class. A null tag throws
        // NullPointerException.
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag.getClass().getSimpleName();
    }
}
