/*
 * Handles MessageDialog's confirm button by calling its confirm listener, if one is set. The
 * dialog is closed by AlertDialog itself after the click.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class MessageOkListener implements DialogInterface.OnClickListener {
    private final MessageDialog dialog;

    private MessageOkListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(MessageDialog dialog) {
        return new MessageOkListener(dialog);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Reads the field at click time, so a listener set after building but before the tap is
        // still used.
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm();
        }
    }
}
