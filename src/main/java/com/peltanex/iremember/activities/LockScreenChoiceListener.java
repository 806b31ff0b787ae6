/*
 * Forwards a single-choice preference view's item selection to the lock screen preferences
 * activity, passing both the position and the id of the chosen item.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.views.widgets.preferences.SingleChoicePreferenceView;

final class LockScreenChoiceListener implements SingleChoicePreferenceView.OnItemSelectedListener {
	private final LockScreenPreferencesActivity activity;

	private LockScreenChoiceListener(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static SingleChoicePreferenceView.OnItemSelectedListener create(LockScreenPreferencesActivity activity) {
		return new LockScreenChoiceListener(activity);
	}

	@Override
	public void onItemSelected(int position, int id) {
		// Both values go through in order, and the activity handler decides which one it keys on.
		activity.onLockTypeSelected(position, id);
	}
}
