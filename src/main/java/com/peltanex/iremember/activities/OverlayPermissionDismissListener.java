/*
 * Handles cancelling a message dialog on the system overlay permission screen by finishing that
 * activity outright.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class OverlayPermissionDismissListener implements MessageDialog.MessageCancelListener {
	private final SystemOverlayPermissionActivity activity;

	private OverlayPermissionDismissListener(SystemOverlayPermissionActivity activity) {
		this.activity = activity;
	}

	public static MessageDialog.MessageCancelListener create(SystemOverlayPermissionActivity activity) {
		return new OverlayPermissionDismissListener(activity);
	}

	@Override
	public void onCancel() {
		// Closes the activity at once, with no further permission check on this path.
		activity.finish();
	}
}
