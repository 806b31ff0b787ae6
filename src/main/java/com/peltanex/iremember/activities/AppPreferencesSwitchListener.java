/*
 * Adapts the switch view's change callback to AppPreferencesActivity: each new checked state goes,
 * with the activity captured at creation, to the static onSwitchChanged.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.views.widgets.preferences.SwitchPreferenceView;

final class AppPreferencesSwitchListener implements SwitchPreferenceView.OnSwitchChangeListener {
    private final AppPreferencesActivity activity;

    private AppPreferencesSwitchListener(AppPreferencesActivity activity) {
        this.activity = activity;
    }

    /**
     * Only way to build an instance, because the constructor is private; callers receive just the
     * listener interface type.
     */
    public static SwitchPreferenceView.OnSwitchChangeListener create(AppPreferencesActivity activity) {
        return new AppPreferencesSwitchListener(activity);
    }

    @Override public void onCheckedChanged(boolean checked) {
        AppPreferencesActivity.onSwitchChanged(activity, checked);
    }
}
