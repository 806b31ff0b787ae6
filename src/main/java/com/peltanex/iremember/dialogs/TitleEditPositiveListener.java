/*
 * Handles the edit button of the fragment form of TitleEditDialog by calling its save. save then
 * reports the trimmed title or the original one to the listener.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class TitleEditPositiveListener implements DialogInterface.OnClickListener {
    private final TitleEditDialog dialog;

    private TitleEditPositiveListener(TitleEditDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(TitleEditDialog dialog) {
        return new TitleEditPositiveListener(dialog);
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // Has an effect only once onCreateDialog has created the views and a listener has been
        // set.
        dialog.save();
    }
}
