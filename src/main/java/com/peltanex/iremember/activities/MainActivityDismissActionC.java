/*
 * Tooltip dismiss listener that calls MainActivity.onThirdDismiss with the activity captured at
 * creation each time the tooltip is dismissed.
 */
package com.peltanex.iremember.activities;

final class MainActivityDismissActionC implements com.tooltip.OnDismissListener {
    private final MainActivity activity;

    private MainActivityDismissActionC(MainActivity activity) {
        this.activity = activity;
    }

    public static com.tooltip.OnDismissListener create(MainActivity activity) {
        return new MainActivityDismissActionC(activity);
    }

    @Override public void onDismiss() {
        MainActivity.onThirdDismiss(activity);
    }
}
