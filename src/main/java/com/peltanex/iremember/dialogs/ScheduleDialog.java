/*
 * Lets the user choose a start date-time and, optionally, an end date-time, then reports both to a
 * listener when the user confirms. newInstance stores the times as millis in the arguments, and
 * onCreate turns them back into DateTime fields. onCreateDialog binds the views and fills them.
 * Date and time pickers then feed changes back through the set methods, which store the new value
 * and refresh the text. Every refresh of the end first clamps it so it is never before the start.
 * Turning off the end switch sets endDate to null, and that null is passed on as the end.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.AppColorSwitch;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A dialog that asks for start and optional end datetime.
 */
public class ScheduleDialog extends DialogFragment {

    /**
     * Fields are filled by ButterKnife.bind in onCreateDialog; they are null before the dialog is created.
     */
    @BindView(R.id.start_date)
    public TextView startDateView;
    @BindView(R.id.start_time)
    public TextView startTimeView;
    @BindView(R.id.end_date_container)
    public LinearLayout endDateContainer;
    @BindView(R.id.use_end_date)
    public AppColorSwitch useEndDateView;
    @BindView(R.id.end_date)
    public TextView endDateView;
    @BindView(R.id.end_time)
    public TextView endTimeView;
    @BindView(R.id.start_date_container)
    public LinearLayout startDateContainer;

    /**
     * Holds the current selection. endDate is null while no end is in use, and the update methods
     * keep it not before startDate.
     */
    public DateTime startDate;
    public DateTime endDate;

    public DateTimeFormatter dateFormatter;
    public DateTimeFormatter timeFormatter;
    /**
     * Optional, and set through setListener. When it is null, confirming does nothing beyond
     * closing the dialog.
     */
    public OnScheduleSelectedListener rangeListener;
    /**
     * Read in onCreate from the app's accent setting. It colors the pickers and the positive
     * button.
     */
    public int accentColor;

    /**
     * Times are stored as epoch millis in the bundle; a null end is stored as 0, which onCreate reads
     * back as null, so an end at exactly the epoch is lost.
     */
    public static ScheduleDialog newInstance(DateTime start, DateTime end) {
        Bundle args = new Bundle();
        args.putLong("start_date", start.getMillis());
        args.putLong("end_date", end == null ? 0 : end.getMillis());

        ScheduleDialog fragment = new ScheduleDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs on the positive button and hands over the current start and end. The end is null when
     * the end switch is off.
     */
    static void onDialogClick(ScheduleDialog dialog, DialogInterface dlg, int which) {
        if (dialog.rangeListener != null) {
            dialog.rangeListener.onScheduleSelected(dialog.startDate, dialog.endDate);
        }
    }

    /**
     * Button colors are applied in the show callback, because AlertDialog.getButton returns null
     * until the dialog has been shown.
     */
    static void onDialogShow(ScheduleDialog dialog, AlertDialog alertDialog, DialogInterface dlg) {
        Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(dialog.accentColor);

        Button negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(ContextCompat.getColor(dialog.getActivity(), R.color.dialog_negative_button));
    }

    /**
     * The seconds from the picker are ignored, so the stored seconds stay as they were.
     */
    static void onStartTimeSet(ScheduleDialog dialog, TimePickerDialog dlg, int h, int m, int s) {
        dialog.setStartTime(h, m);
    }

    static void onStartDateSet(ScheduleDialog dialog, DatePickerDialog dlg, int y, int m, int d) {
        DateTime startDate = dialog.startDate;
        // The picker's month is zero-based and DateTime's is one-based. For example, m=0 becomes
        // month 1. The old hour, minute and second are kept, so only the calendar day changes.
        dialog.setStartDate(new DateTime(y, m + 1, d,
                startDate.getHourOfDay(), startDate.getMinuteOfHour(), startDate.getSecondOfMinute()));
    }

    static void onEndTimeSet(ScheduleDialog dialog, TimePickerDialog dlg, int h, int m, int s) {
        dialog.setEndTime(h, m);
    }

    static void onEndDateSet(ScheduleDialog dialog, DatePickerDialog dlg, int y, int m, int d) {
        DateTime endDate = dialog.endDate;
        // Uses the same month shift and time carry-over as the start. endDate must be non-null
        // here, which holds because the end pickers are opened from endDate.
        dialog.setEndDate(new DateTime(y, m + 1, d,
                endDate.getHourOfDay(), endDate.getMinuteOfHour(), endDate.getSecondOfMinute()));
    }

    /**
     * Changing the start can push it past the end, so the end is clamped and shown first.
     */
    public void updateStartViews() {
        updateEndViews();

        startDateView.setText(dateFormatter.print(startDate));
        startTimeView.setText(timeFormatter.print(startDate));
    }

    public void updateEndViews() {
        // With no end in use there is nothing to clamp or show, so the end views keep their last
        // text.
        if (endDate != null) {
            adjustEndDate();

            endDateView.setText(dateFormatter.print(endDate));
            endTimeView.setText(timeFormatter.print(endDate));
        }
    }

    public void setStartDate(DateTime start) {
        this.startDate = start;
        updateStartViews();
    }

    public void setEndDate(DateTime end) {
        this.endDate = end;
        updateEndViews();
    }

    public void setStartTime(int hourOfDay, int minute) {
        // Only the hour and minute change, and the day stays. The following updateStartViews may
        // pull the end forward to the new start.
        startDate = startDate.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
        updateStartViews();
    }

    public void setEndTime(int hourOfDay, int minute) {
        // endDate must be non-null. After the change, updateEndViews clamps it back to startDate
        // if it now falls earlier.
        endDate = endDate.withHourOfDay(hourOfDay).withMinuteOfHour(minute);
        updateEndViews();
    }

    /**
     * Ensure that the end date is not before the start date.
     */
    public final void adjustEndDate() {
        // The comparison is strict, so an end equal to the start is kept. For example, a start at
        // 10:00 and an end at 09:30 moves the end to 10:00.
        if (endDate.isBefore(startDate)) {
            endDate = startDate;
        }
    }

    public void showDatePicker(DateTime date, DatePickerDialog.OnDateSetListener listener) {
        // Month is passed zero-based to match the picker, the reverse of onDateSet.
        DatePickerDialog fragment = DatePickerDialog.newInstance(
                listener, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth()
        );

        fragment.setAccentColor(accentColor);
        fragment.show(getFragmentManager(), "date_picker");
    }

    public void showTimePicker(DateTime date, TimePickerDialog.OnTimeSetListener listener) {
        // The final false asks the library's picker for its 12-hour mode. The seconds are passed
        // through but not used by the set callbacks.
        TimePickerDialog fragment = TimePickerDialog.newInstance(
                listener, date.getHourOfDay(), date.getMinuteOfHour(),
                date.getSecondOfMinute(), false
        );

        fragment.setAccentColor(accentColor);
        fragment.show(getFragmentManager(), "time_picker");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dateFormatter = DateTimeFormat.forPattern(getString(R.string.format_schedule_date));
        timeFormatter = DateTimeFormat.forPattern(getString(R.string.format_schedule_time));

        // Without arguments startDate stays null and onCreateDialog will fail when formatting it.
        if (getArguments() != null) {
            long startDateMillis = getArguments().getLong("start_date");
            // A missing key yields 0, which becomes a start at the epoch rather than null.
            startDate = new DateTime(startDateMillis);

            long endDateMillis = getArguments().getLong("end_date");
            endDate = endDateMillis == 0 ? null : new DateTime(endDateMillis);
        }

        // Read once here and reused for the pickers and the button tint.
        accentColor = IRememberApp.getInstance(getActivity()).getAccentColor().getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_schedule, null);
        // Binding must come before setStartDate, because the update methods write into the bound
        // text views.
        ButterKnife.bind(this, content);

        setStartDate(startDate);

        // Checking the switch triggers setUseEndDate(true) through the bound listener. That shows
        // the end container and keeps the existing endDate, because it is non-null. With no end,
        // the switch is left as the layout sets it.
        if (endDate != null) {
            setEndDate(endDate);
            useEndDateView.setChecked(true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        // The negative button has no listener, so cancelling just closes the dialog without
        // calling rangeListener.
        builder.setPositiveButton(R.string.label_confirm, ScheduleClickListener.create(this));
        builder.setNegativeButton(R.string.label_cancel, null);

        AlertDialog dialog = builder.create();
        // The dialog is handed over so the show callback can reach its buttons once they exist.
        dialog.setOnShowListener(ScheduleShowListener.create(this, dialog));
        return dialog;
    }

    @OnCheckedChanged(R.id.use_end_date)
    public void setUseEndDate(boolean value) {
        if (value) {
            endDateContainer.setVisibility(View.VISIBLE);

            // Re-enabling keeps any end already set. Otherwise the end starts equal to the start,
            // which adjustEndDate then leaves as it is.
            DateTime date = this.endDate != null ? endDate : startDate;
            setEndDate(date);
        } else {
            endDateContainer.setVisibility(View.GONE);

            // Clearing the end makes updateEndViews skip its work, so the end text views keep
            // their old values while hidden.
            setEndDate(null);
        }
    }

    @OnClick(R.id.end_date)
    public void showEndDatePicker() {
        // The end pickers are reachable only while the end container is visible, which is when
        // endDate is non-null.
        showDatePicker(endDate, ScheduleDateChangeListener.create(this));
    }

    @OnClick(R.id.end_time)
    public void showEndTimePicker() {
        showTimePicker(endDate, ScheduleTimeChangeListener.create(this));
    }

    @OnClick(R.id.start_date)
    public void showStartDatePicker() {
        showDatePicker(startDate, ScheduleDateSetListener.create(this));
    }

    @OnClick(R.id.start_time)
    public void showStartTimePicker() {
        showTimePicker(startDate, ScheduleTimeSetListener.create(this));
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ScheduleDialog setListener(OnScheduleSelectedListener listener) {
        this.rangeListener = listener;
        return this;
    }

    public interface OnScheduleSelectedListener {

        void onScheduleSelected(DateTime from, DateTime to);
    }
}
