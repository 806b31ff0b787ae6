/*
 * Routes a message dialog's confirm callback to the lock screen preferences activity, so that
 * confirming runs its handler for resetting lock settings.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class LockScreenConfirmListener implements MessageDialog.MessageConfirmListener {
	private final LockScreenPreferencesActivity activity;

	private LockScreenConfirmListener(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static MessageDialog.MessageConfirmListener create(LockScreenPreferencesActivity activity) {
		return new LockScreenConfirmListener(activity);
	}

	@Override
	public void onConfirm() {
		// Only confirmation is handled here, so a dialog that is cancelled never reaches this
		// reset handler.
		activity.onResetLockSettingsConfirm();
	}
}
