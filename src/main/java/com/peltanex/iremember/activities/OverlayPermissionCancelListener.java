/*
 * Handles cancelling the overlay permission dialog by running the activity's static overlay
 * permission check again for the same activity.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class OverlayPermissionCancelListener implements MessageDialog.MessageCancelListener {
	private final SystemOverlayPermissionActivity activity;

	private OverlayPermissionCancelListener(SystemOverlayPermissionActivity activity) {
		this.activity = activity;
	}

	public static MessageDialog.MessageCancelListener create(SystemOverlayPermissionActivity activity) {
		return new OverlayPermissionCancelListener(activity);
	}

	@Override
	public void onCancel() {
		// Unlike the dismiss listener, which finishes the activity, cancelling here goes back
		// through checkOverlayPermission.
		SystemOverlayPermissionActivity.checkOverlayPermission(activity);
	}
}
