/*
 * Stand-in for FirebaseApp (Firebase is not served in the versions the code calls): the default
 * app, started at process start by FirebaseInitProvider as the real one is, holds the application
 * context; there is no Firebase server behind it.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context);
        }
        return defaultApp;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // The options are ignored, and a repeat call returns the same app, where Firebase throws.
        return initializeApp(context);
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
