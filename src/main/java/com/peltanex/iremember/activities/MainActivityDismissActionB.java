/*
 * Tooltip dismiss listener that calls MainActivity.onSecondDismiss with the activity captured at
 * creation each time the tooltip is dismissed.
 */
package com.peltanex.iremember.activities;

final class MainActivityDismissActionB implements com.tooltip.OnDismissListener {
    private final MainActivity activity;

    private MainActivityDismissActionB(MainActivity activity) {
        this.activity = activity;
    }

    public static com.tooltip.OnDismissListener create(MainActivity activity) {
        return new MainActivityDismissActionB(activity);
    }

    @Override public void onDismiss() {
        MainActivity.onSecondDismiss(activity);
    }
}
