/*
 * Handles confirming a message dialog on the system overlay permission screen by finishing that
 * activity.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class OverlayPermissionExitListener implements MessageDialog.MessageConfirmListener {
	private final SystemOverlayPermissionActivity activity;

	private OverlayPermissionExitListener(SystemOverlayPermissionActivity activity) {
		this.activity = activity;
	}

	public static MessageDialog.MessageConfirmListener create(SystemOverlayPermissionActivity activity) {
		return new OverlayPermissionExitListener(activity);
	}

	@Override
	public void onConfirm() {
		// Confirming closes the activity directly, so no permission request is made on this path.
		activity.finish();
	}
}
