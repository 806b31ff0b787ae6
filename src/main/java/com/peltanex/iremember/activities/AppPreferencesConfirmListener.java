/*
 * Routes a message dialog's confirm callback to the app preferences activity, so that confirming
 * runs that activity's reset-app-settings handler.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class AppPreferencesConfirmListener implements MessageDialog.MessageConfirmListener {
	private final AppPreferencesActivity activity;

	private AppPreferencesConfirmListener(AppPreferencesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the interface type, so callers get only a confirm listener bound to the given
	 * activity.
	 */
	public static MessageDialog.MessageConfirmListener create(AppPreferencesActivity activity) {
		return new AppPreferencesConfirmListener(activity);
	}

	@Override
	public void onConfirm() {
		activity.onResetAppSettingsRequestConfirm();
	}
}
