/*
 * Gives the schedule dialog's button clicks to the static ScheduleDialog.onDialogClick together
 * with the owning ScheduleDialog, so all click handling stays in that class. The which argument,
 * the button constant, is passed on unchanged.
 */
package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;

/**
 * The implementation of {@link android.content.DialogInterface.OnClickListener} to handle button
 * clicks for {@link ScheduleDialog}'s dialog.
 */
final class ScheduleClickListener implements DialogInterface.OnClickListener {

    private final ScheduleDialog dialog;

    private ScheduleClickListener(ScheduleDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(ScheduleDialog dialog) {
        return new ScheduleClickListener(dialog);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ScheduleDialog.onDialogClick(dialog, dialogInterface, which);
    }
}
