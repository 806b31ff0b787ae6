/*
 * Handles a tap on an item of ChoiceDialog's single-choice list by closing the dialog and
 * reporting the tapped position, unless that item was already selected.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    private final ChoiceDialog dialog;
    private final int index;

    private ChoiceClickListener(ChoiceDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    public static DialogInterface.OnClickListener create(ChoiceDialog dialog, int index) {
        return new ChoiceClickListener(dialog, index);
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        // Tapping the item that was selected at start does nothing and leaves the dialog open.
        // With a start index of 2, tapping 2 is ignored, and tapping 0 dismisses and reports 0.
        if (index != which) {
            dialog.dismiss();
            if (dialog.listener != null) {
                dialog.listener.onChoiceSelected(which);
            }
        }
    }
}
