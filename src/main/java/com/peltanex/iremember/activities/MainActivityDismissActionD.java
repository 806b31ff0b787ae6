/*
 * Tooltip dismiss listener that calls MainActivity.onFourthDismiss with the activity captured at
 * creation each time the tooltip is dismissed.
 */
package com.peltanex.iremember.activities;

final class MainActivityDismissActionD implements com.tooltip.OnDismissListener {
    private final MainActivity activity;

    private MainActivityDismissActionD(MainActivity activity) {
        this.activity = activity;
    }

    public static com.tooltip.OnDismissListener create(MainActivity activity) {
        return new MainActivityDismissActionD(activity);
    }

    @Override public void onDismiss() {
        MainActivity.onFourthDismiss(activity);
    }
}
