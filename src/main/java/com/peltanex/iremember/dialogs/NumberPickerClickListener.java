/*
 * Confirm button of NumberPickerDialog: on click it reads the dialog's progress field, which
 * already holds the chosen value in the caller's range, and hands it to the dialog's
 * ValueListener.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

final class NumberPickerClickListener implements DialogInterface.OnClickListener {
    private final NumberPickerDialog dialog;

    private NumberPickerClickListener(NumberPickerDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(NumberPickerDialog dialog) {
        return new NumberPickerClickListener(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The qualified this is needed because the parameter named dialog hides the field; with no
        // listener set the click only closes the dialog.
        if (NumberPickerClickListener.this.dialog.listener != null) {
            NumberPickerClickListener.this.dialog.listener.onValueSelected(NumberPickerClickListener.this.dialog.progress);
        }
    }
}
