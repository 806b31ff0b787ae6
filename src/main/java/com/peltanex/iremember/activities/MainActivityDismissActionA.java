package com.peltanex.iremember.activities;

/**
 * Dismiss callback that routes the first dismissal to the main activity.
 */
final class MainActivityDismissActionA implements com.c.c {
    private final MainActivity activity;

    private MainActivityDismissActionA(MainActivity activity) {
        this.activity = activity;
    }

    public static com.c.c create(MainActivity activity) {
        return new MainActivityDismissActionA(activity);
    }

    @Override public void onDismiss() {
        MainActivity.onFirstDismiss(activity);
    }
}
