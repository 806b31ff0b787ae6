/*
 * Tooltip dismiss listener that calls MainActivity.onFirstDismiss with the activity captured at
 * creation each time the tooltip is dismissed.
 */
package com.peltanex.iremember.activities;

final class MainActivityDismissActionA implements com.tooltip.OnDismissListener {
    private final MainActivity activity;

    private MainActivityDismissActionA(MainActivity activity) {
        this.activity = activity;
    }

    public static com.tooltip.OnDismissListener create(MainActivity activity) {
        return new MainActivityDismissActionA(activity);
    }

    @Override public void onDismiss() {
        MainActivity.onFirstDismiss(activity);
    }
}
