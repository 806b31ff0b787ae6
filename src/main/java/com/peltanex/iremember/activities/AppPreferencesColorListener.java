/*
 * Adapts the color picker's callback to AppPreferencesActivity: each picked color int goes
 * unchanged, with the activity captured at creation, to the static onColorChanged.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.views.widgets.colorpicker.ColorPicker;

final class AppPreferencesColorListener implements ColorPicker.OnColorPickedListener {
    private final AppPreferencesActivity activity;

    private AppPreferencesColorListener(AppPreferencesActivity activity) {
        this.activity = activity;
    }

    /**
     * Only way to build an instance, since the constructor is private; callers see just the
     * listener interface.
     */
    public static ColorPicker.OnColorPickedListener create(AppPreferencesActivity activity) {
        return new AppPreferencesColorListener(activity);
    }

    @Override
    public void onColorPicked(int color) {
        AppPreferencesActivity.onColorChanged(activity, color);
    }
}
