/*
 * Sends picked dates to ScheduleDialog.onStartDateSet, whereas ScheduleDateChangeListener sends
 * them to onEndDateSet, so the listener attached to a picker decides which date it sets. The
 * picker's year, month and day pass unchanged.
 */
package com.peltanex.iremember.dialogs;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * The implementation of {@link DatePickerDialog.OnDateSetListener} that forwards picked dates to
 * {@link ScheduleDialog}.
 */
final class ScheduleDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final ScheduleDialog dialog;

    private ScheduleDateSetListener(ScheduleDialog dialog) {
        this.dialog = dialog;
    }

    public static DatePickerDialog.OnDateSetListener create(ScheduleDialog dialog) {
        return new ScheduleDateSetListener(dialog);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        ScheduleDialog.onStartDateSet(dialog, view, year, monthOfYear, dayOfMonth);
    }
}
