package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

/**
 * The Cancel button of MessageDialog: hands the click to the owner's onCancel, which calls its
 * cancel listener (the dialog itself is not cancelable, so this is the only way there).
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
        owner.onCancel(dialog);
    }
}
