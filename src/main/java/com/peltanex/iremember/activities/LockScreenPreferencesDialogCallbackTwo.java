/*
 * Confirm listener for a message dialog that passes the LockScreenPreferencesActivity captured at
 * creation to its static onSecondaryDialogConfirm when the user confirms.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.dialogs.MessageDialog;

final class LockScreenPreferencesDialogCallbackTwo implements MessageDialog.MessageConfirmListener {
    private final LockScreenPreferencesActivity activity;

    private LockScreenPreferencesDialogCallbackTwo(LockScreenPreferencesActivity activity) {
        this.activity = activity;
    }

    /**
     * Only way to build an instance, because the constructor is private; it returns the dialog's
     * listener interface.
     */
    public static MessageDialog.MessageConfirmListener create(LockScreenPreferencesActivity activity) {
        return new LockScreenPreferencesDialogCallbackTwo(activity);
    }

    @Override public void onConfirm() {
        LockScreenPreferencesActivity.onSecondaryDialogConfirm(activity);
    }
}
