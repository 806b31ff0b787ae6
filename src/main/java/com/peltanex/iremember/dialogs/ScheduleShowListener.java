/*
 * Passes the dialog's show event to ScheduleDialog.onDialogShow. It supplies both the AlertDialog
 * captured when the listener was created and the DialogInterface the framework hands over, so the
 * static handler can reach the exact dialog that was shown.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The implementation of {@link android.content.DialogInterface.OnShowListener} to handle shown state
 * for {@link ScheduleDialog}'s dialog.
 */
final class ScheduleShowListener implements DialogInterface.OnShowListener {

    private final ScheduleDialog dialog;
    private final AlertDialog alert;

    private ScheduleShowListener(ScheduleDialog dialog, AlertDialog alert) {
        this.dialog = dialog;
        this.alert = alert;
    }

    public static DialogInterface.OnShowListener create(ScheduleDialog dialog, AlertDialog alert) {
        return new ScheduleShowListener(dialog, alert);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ScheduleDialog.onDialogShow(dialog, alert, dialogInterface);
    }
}
