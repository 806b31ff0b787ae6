package com.peltanex.iremember.helpers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs user actions to Firebase Analytics. Event names are "<subject>_<action>": the subject is the
 * model class for data changes, and the screen that created the tracker for prefixed events.
 */
public class AnalyticsTracker {

    private final FirebaseAnalytics analytics;
    private final String prefix;

    public AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        // The simple class name of the given context, so a tracker made from an activity prefixes
        // events with that activity's name, and one made from the application context with the
        // application's.
        prefix = context.getClass().getSimpleName();
    }

    public void logEvent(Class<?> subject, String action) {
        // These events carry no parameters.
        analytics.logEvent(subject.getSimpleName() + "_" + action, null);
    }

    public void logPrefixedEvent(String action) {
        logPrefixedEventWithParams(action, null);
    }

    public void logPrefixedEventWithParams(String action, Bundle params) {
        analytics.logEvent(prefix + "_" + action, params);
    }
}
