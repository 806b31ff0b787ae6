/*
 * Sends picked dates to ScheduleDialog.onEndDateSet, whereas ScheduleDateSetListener sends them to
 * onStartDateSet, so the listener attached to a picker decides which date it sets. Year, month and
 * day are passed on exactly as the picker reports them.
 */
package com.peltanex.iremember.dialogs;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * The implementation of {@link DatePickerDialog.OnDateSetListener} that forwards picked dates to
 * {@link ScheduleDialog}.
 */
final class ScheduleDateChangeListener implements DatePickerDialog.OnDateSetListener {

    private final ScheduleDialog dialog;

    private ScheduleDateChangeListener(ScheduleDialog dialog) {
        this.dialog = dialog;
    }

    public static DatePickerDialog.OnDateSetListener create(ScheduleDialog dialog) {
        return new ScheduleDateChangeListener(dialog);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        ScheduleDialog.onEndDateSet(dialog, view, year, monthOfYear, dayOfMonth);
    }
}
