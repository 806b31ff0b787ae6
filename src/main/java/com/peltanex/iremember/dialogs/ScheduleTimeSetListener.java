/*
 * Sends picked times to ScheduleDialog.onStartTimeSet, whereas ScheduleTimeChangeListener sends
 * them to onEndTimeSet, so the listener attached to a picker decides which time it sets. Hour,
 * minute and second pass unchanged.
 */
package com.peltanex.iremember.dialogs;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * The implementation of {@link TimePickerDialog.OnTimeSetListener} that forwards picked times to
 * {@link ScheduleDialog}.
 */
final class ScheduleTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final ScheduleDialog dialog;

    private ScheduleTimeSetListener(ScheduleDialog dialog) {
        this.dialog = dialog;
    }

    public static TimePickerDialog.OnTimeSetListener create(ScheduleDialog dialog) {
        return new ScheduleTimeSetListener(dialog);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        ScheduleDialog.onStartTimeSet(dialog, view, hourOfDay, minute, second);
    }
}
