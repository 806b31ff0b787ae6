/*
 * Handles the later button of UpdateDialog by calling its cancel listener, if one is set.
 * AlertDialog then dismisses the dialog.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class UpdateNeutralListener implements DialogInterface.OnClickListener {
    private final UpdateDialog dialog;

    private UpdateNeutralListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(UpdateDialog dialog) {
        return new UpdateNeutralListener(dialog);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // When no listener is set, the click only closes the dialog.
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
