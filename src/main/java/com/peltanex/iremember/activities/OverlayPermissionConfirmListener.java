/*
 * Turns confirming the overlay permission dialog into a call to the system overlay permission
 * activity's method that requests the permission.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class OverlayPermissionConfirmListener implements MessageDialog.MessageConfirmListener {
	private final SystemOverlayPermissionActivity activity;

	private OverlayPermissionConfirmListener(SystemOverlayPermissionActivity activity) {
		this.activity = activity;
	}

	public static MessageDialog.MessageConfirmListener create(SystemOverlayPermissionActivity activity) {
		return new OverlayPermissionConfirmListener(activity);
	}

	@Override
	public void onConfirm() {
		// Runs only on confirm; cancelling the dialog goes to a separate cancel listener.
		activity.requestOverlayPermission();
	}
}
