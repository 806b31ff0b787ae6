package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

/**
 * Forwards confirm-button clicks to MessageDialog.onConfirmClick, passing the owning MessageDialog
 * along with the clicked dialog and button.
 */
final class LockClickListener implements DialogInterface.OnClickListener {

    private final MessageDialog owner;

    private LockClickListener(MessageDialog owner) {
        this.owner = owner;
    }

    /**
     * Returns a new listener bound to the given owner on every call.
     */
    public static DialogInterface.OnClickListener create(MessageDialog owner) {
        return new LockClickListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageDialog.onConfirmClick(owner, dialog, which);
    }
}
