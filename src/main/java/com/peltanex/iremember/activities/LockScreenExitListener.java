/*
 * Routes a message dialog's confirm callback to the lock screen preferences activity's exit
 * confirmation handler.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class LockScreenExitListener implements MessageDialog.MessageConfirmListener {
	private final LockScreenPreferencesActivity activity;

	private LockScreenExitListener(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static MessageDialog.MessageConfirmListener create(LockScreenPreferencesActivity activity) {
		return new LockScreenExitListener(activity);
	}

	@Override
	public void onConfirm() {
		// The activity's own onConfirmExit decides how exit happens, unlike the overlay exit
		// listener, which calls finish directly.
		activity.onConfirmExit();
	}
}
