/*
 * Handles the update button of UpdateDialog by opening the Play Store through LockScreenIntents
 * and then finishing the dialog's host activity.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

import com.peltanex.iremember.helpers.LockScreenIntents;

final class UpdatePositiveListener implements DialogInterface.OnClickListener {
    private final UpdateDialog dialog;

    private UpdatePositiveListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(UpdateDialog dialog) {
        return new UpdatePositiveListener(dialog);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // The store is opened before finish(), while getActivity() still returns the attached
        // activity for both calls.
        LockScreenIntents.openPlayStore(dialog.getActivity());
        dialog.getActivity().finish();
    }
}
