package com.peltanex.iremember.legacy.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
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

import com.peltanex.iremember.legacy.views.widgets.AppColorSwitch;

import e.n.d.b;

import g.b.a.d.AppPreferences;
import g.b.a.d.ColorIds;
import g.b.a.d.LayoutIds;
import g.b.a.d.StringIds;
import g.b.a.d.ViewIds;
import g.b.a.d.w.DateTimeUtils;
import g.k.a.k.g_2;
import g.k.a.l.q_2;

import t.d.a.f_2;
import t.d.a.p_2;

/**
 * A dialog that asks for start and optional end datetime.
 */
public class ScheduleDialog extends b {

    /**
     * Fields are filled by ButterKnife.bind in q2; they are null before the dialog is created.
     */
    @BindView(ViewIds.start_date)
    public TextView startDateView;
    @BindView(ViewIds.start_time)
    public TextView startTimeView;
    @BindView(ViewIds.end_date_container)
    public LinearLayout endDateContainer;
    @BindView(ViewIds.use_end_date)
    public AppColorSwitch useEndDateView;
    @BindView(ViewIds.end_date)
    public TextView endDateView;
    @BindView(ViewIds.end_time)
    public TextView endTimeView;
    @BindView(ViewIds.start_date_container)
    public LinearLayout startDateContainer;

    /**
     * endDate is null when no end is used; startDate is expected non-null.
     */
    public f_2 startDate;
    public f_2 endDate;

    public t.d.a.u.b dateFormatter;
    public t.d.a.u.b timeFormatter;
    public OnRangeSetListener rangeListener;
    public int accentColor;

    /**
     * Times are stored as epoch millis in the bundle; a null end is stored as 0, which V0 reads
     * back as null, so an end at exactly the epoch is lost.
     */
    public static ScheduleDialog newInstance(f_2 start, f_2 end) {
        Bundle args = new Bundle();
        args.putLong("start_date", start.P(p_2.F()).a0().o0());
        args.putLong("end_date", end == null ? 0 : end.P(p_2.F()).a0().o0());

        ScheduleDialog fragment = new ScheduleDialog();
        fragment.c2(args);

        return fragment;
    }

    private void onPositiveClick(DialogInterface dlg, int w) {
        if (rangeListener != null) {
            rangeListener.onRangeSet(startDate, endDate);
        }
    }

    /**
     * Runs on show because the buttons exist only once the dialog is shown.
     */
    private void onDialogShow(e.b.k.b builder, DialogInterface dlg) {
        Button positive = builder.e(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(accentColor);

        Button negative = builder.e(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(e.i.f.a.d(X(), ColorIds.dialog_negative_button));
    }

    private void onStartTimePicked(q_2 dlg, int h, int m, int s) {
        setStartTime(h, m);
    }

    private void onStartDatePicked(g_2 dlg, int y, int m, int d) {
        // Picker months are zero-based, hence m + 1; the existing hour, minute and second are
        // kept.
        setStartDate(f_2.z0(y, m + 1, d,
                startDate.p0(), startDate.q0(), startDate.u0()));
    }

    private void onEndTimePicked(q_2 dlg, int h, int m, int s) {
        setEndTime(h, m);
    }

    private void onEndDatePicked(g_2 dlg, int y, int m, int d) {
        // Throws if endDate is null; the end pickers are only reachable while the end section is
        // shown.
        setEndDate(f_2.z0(y, m + 1, d,
                endDate.p0(), endDate.q0(), endDate.u0()));
    }

    /**
     * Changing the start can push it past the end, so the end is clamped first; the end views are
     * not refreshed here.
     */
    public void updateStartViews() {
        if (endDate != null) {
            adjustEndDate();
        }

        startDateView.setText(dateFormatter.b(startDate));
        startTimeView.setText(timeFormatter.b(startDate));
    }

    /**
     * With no end date nothing is drawn; the end views keep their last text.
     */
    public void updateEndViews() {
        if (endDate != null) {
            adjustEndDate();

            endDateView.setText(dateFormatter.b(endDate));
            endTimeView.setText(timeFormatter.b(endDate));
        }
    }

    public void setStartDate(f_2 start) {
        this.startDate = start;
        updateStartViews();
    }

    public void setEndDate(f_2 end) {
        this.endDate = end;
        updateEndViews();
    }

    public void setStartTime(int hourOfDay, int minute) {
        // Only hour and minute change; seconds stay as they were.
        startDate = startDate.R0(hourOfDay).S0(minute);
        updateStartViews();
    }

    public void setEndTime(int hourOfDay, int minute) {
        endDate = endDate.R0(hourOfDay).S0(minute);
        updateEndViews();
    }

    /**
     * Ensure that the end date is not before the start date.
     */
    public final void adjustEndDate() {
        // The end is clamped to equal the start rather than moved by a fixed span.
        if (endDate.W(startDate)) {
            endDate = startDate;
        }
    }

    public void showDatePicker(f_2 date, g_2.b listener) {
        // Month is passed zero-based to match the picker, the reverse of onStartDatePicked.
        g_2 fragment = g_2.D2(
                listener, date.v0(), date.s0() - 1, date.o0()
        );

        fragment.F2(accentColor);
        fragment.v2(j0(), "date_picker");
    }

    public void showTimePicker(f_2 date, q_2.d_2 listener) {
        q_2 fragment = q_2.W2(
                listener, date.p0(), date.q0(),
                date.u0(), false
        );

        fragment.a3(accentColor);
        fragment.v2(j0(), "time_picker");
    }

    @Override
    public void V0(Bundle savedInstanceState) {
        super.V0(savedInstanceState);

        dateFormatter = t.d.a.u.b.h(x0(StringIds.date_format));
        timeFormatter = t.d.a.u.b.h(x0(StringIds.time_format));

        // Without arguments startDate stays null and q2 will fail when formatting it.
        if (c0() != null) {
            long startDateMillis = c0().getLong("start_date");
            startDate = DateTimeUtils.fromInstant(t.d.a.d_2.b0(startDateMillis));

            long endDateMillis = c0().getLong("end_date");
            endDate = endDateMillis == 0 ? null : DateTimeUtils.fromInstant(t.d.a.d_2.b0(endDateMillis));
        }

        accentColor = (Integer) AppPreferences.get(e0()).accentColor().value();
    }

    @Override
    public Dialog q2(Bundle savedInstanceState) {
        View content = LayoutInflater.from(X()).inflate(LayoutIds.dialog_schedule, null);
        ButterKnife.bind(this, content);

        // Setting the switch checked fires setUseEndDate, which reuses the existing endDate.
        setStartDate(startDate);

        if (endDate != null) {
            setEndDate(endDate);
            useEndDateView.setChecked(true);
        }

        e.b.k.b.a builder = new e.b.k.b.a(X());
        builder.s(content);
        builder.n(StringIds.confirm_schedule, this::onPositiveClick);
        builder.i(StringIds.cancel, null);

        e.b.k.b dialog = builder.a();
        dialog.setOnShowListener(dlg -> onDialogShow(dialog, dlg));
        return dialog;
    }

    @OnCheckedChanged(ViewIds.use_end_date)
    public void setUseEndDate(boolean value) {
        if (value) {
            endDateContainer.setVisibility(View.VISIBLE);

            // Turning the end on starts it at the previous end or else at the start.
            f_2 date = this.endDate != null ? endDate : startDate;
            setEndDate(date);
        } else {
            endDateContainer.setVisibility(View.GONE);

            // Turning it off discards the end date, so re-enabling starts from the start date.
            setEndDate(null);
        }
    }

    @OnClick(ViewIds.end_date)
    public void showEndDatePicker() {
        showDatePicker(endDate, this::onEndDatePicked);
    }

    @OnClick(ViewIds.end_time)
    public void showEndTimePicker() {
        showTimePicker(endDate, this::onEndTimePicked);
    }

    @OnClick(ViewIds.start_date)
    public void showStartDatePicker() {
        showDatePicker(startDate, this::onStartDatePicked);
    }

    @OnClick(ViewIds.start_time)
    public void showStartTimePicker() {
        showTimePicker(startDate, this::onStartTimePicked);
    }

    public ScheduleDialog withRangeListener(OnRangeSetListener listener) {
        this.rangeListener = listener;
        return this;
    }

    public interface OnRangeSetListener {

        void onRangeSet(f_2 start, f_2 end);
    }
}
