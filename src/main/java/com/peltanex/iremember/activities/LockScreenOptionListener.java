/*
 * Adapts a choice dialog's selection callback to the lock screen preferences activity, passing the
 * chosen index to its auto-lock handler.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.ChoiceDialog;

final class LockScreenOptionListener implements ChoiceDialog.ChoiceListener {
	private final LockScreenPreferencesActivity activity;

	private LockScreenOptionListener(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static ChoiceDialog.ChoiceListener create(LockScreenPreferencesActivity activity) {
		return new LockScreenOptionListener(activity);
	}

	@Override
	public void onChoiceSelected(int index) {
		// The index is the position in the dialog's choice list, so it only means something
		// against the options that dialog was given.
		activity.onAutoLockSelected(index);
	}
}
