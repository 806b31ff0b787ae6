package com.peltanex.iremember.helpers;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import rx.functions.Action0;

/**
 * Back handling of a root screen: the first press shows the message, a second press within two
 * seconds runs the exit action.
 */
public class DoubleBackExit {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;
    private final Action0 onExit;
    private final String message;
    private long firstPressedAt;
    private boolean pressedOnce;

    public DoubleBackExit(Activity activity, Action0 onExit, String message) {
        this.activity = activity;
        this.onExit = onExit;
        this.message = message;
    }

    public void onBackPressed() {
        // Uptime is not moved by wall-clock changes, so a clock change cannot shorten or stretch
        // the window.
        long now = SystemClock.uptimeMillis();
        // A second press at exactly 2000 ms or later counts as a new first press.
        if (pressedOnce && now - firstPressedAt < EXIT_INTERVAL) {
            // Reset so that if the screen stays open, the next press starts over.
            pressedOnce = false;
            onExit.call();
        } else {
            pressedOnce = true;
            firstPressedAt = now;
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
