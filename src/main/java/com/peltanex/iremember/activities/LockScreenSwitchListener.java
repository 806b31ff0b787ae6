/*
 * Adapts a switch preference view's checked-change callback into the lock screen activity's lock
 * toggle handler, passing the new checked state.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.views.widgets.preferences.SwitchPreferenceView;

final class LockScreenSwitchListener implements SwitchPreferenceView.OnSwitchChangeListener {
	private final LockScreenPreferencesActivity activity;

	private LockScreenSwitchListener(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static SwitchPreferenceView.OnSwitchChangeListener create(LockScreenPreferencesActivity activity) {
		return new LockScreenSwitchListener(activity);
	}

	@Override
	public void onCheckedChanged(boolean checked) {
		// Gets the state after the change, so the handler receives the value the switch now shows.
		activity.onLockSwitchToggle(checked);
	}
}
