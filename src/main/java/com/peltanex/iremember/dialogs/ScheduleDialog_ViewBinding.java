/*
 * Connects the schedule dialog's layout to its fields and handlers. The constructor looks up each
 * view by id, stores it in the target, and attaches listeners that forward clicks and switch
 * changes to the target's picker and toggle methods. Each view that gets a listener is also kept
 * in a Ref field, so unbind can detach exactly those listeners later. The two containers get no
 * listener and so no Ref.
 */
package com.peltanex.iremember.dialogs;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.AppColorSwitch;

public class ScheduleDialog_ViewBinding implements Unbinder {
    public ScheduleDialog_ViewBinding(ScheduleDialog target, View view) {
        // findRequiredViewAsType throws when the id is missing from the layout or has another
        // type. The quoted text names the field in that error.
        target.startDateContainer = Utils.findRequiredViewAsType(
                view, R.id.start_date_container, "field 'startDateContainer'", LinearLayout.class
        );

        // The raw view is looked up once and reused for the cast, the saved reference and the
        // listener.
        View startDate = Utils.findRequiredView(view, R.id.start_date,
                "field 'startDateView' and method 'showStartDatePicker'");
        target.startDateView = Utils.castView(startDate, R.id.start_date, "field 'startDateView'", TextView.class);
        // Kept only so unbind can reach the view again to clear its listener.
        startDateViewRef = startDate;
        // ButterKnife's debouncing listener drops extra clicks that arrive before the current one
        // has been handled, so a fast double tap opens a single picker.
        startDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showStartDatePicker();
            }
        });

        View startTime = Utils.findRequiredView(view, R.id.start_time,
                "field 'startTimeView' and method 'showStartTimePicker'");
        target.startTimeView = Utils.castView(startTime, R.id.start_time, "field 'startTimeView'", TextView.class);
        startTimeViewRef = startTime;
        startTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showStartTimePicker();
            }
        });

        // The switch is wired with a checked-change listener rather than a click listener, so the
        // target also hears state changes made in code, such as setChecked(true) in
        // onCreateDialog.
        View useEndDate = Utils.findRequiredView(view, R.id.use_end_date,
                "field 'useEndDateView' and method 'setUseEndDate'");
        target.useEndDateView = Utils.castView(useEndDate, R.id.use_end_date, "field 'useEndDateView'", AppColorSwitch.class);
        useEndDateViewRef = useEndDate;
        ((CompoundButton) useEndDate).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Passes the new checked state straight to setUseEndDate, which shows or hides the
                // end fields.
                target.setUseEndDate(p1);
            }
        });
        // Bound without a listener, so it has no Ref and unbind does not touch it.
        target.endDateContainer = Utils.findRequiredViewAsType(view, R.id.end_date_container,
                "field 'endDateContainer'", LinearLayout.class);

        View endDate = Utils.findRequiredView(view, R.id.end_date,
                "field 'endDateView' and method 'showEndDatePicker'");
        target.endDateView = Utils.castView(endDate, R.id.end_date, "field 'endDateView'", TextView.class);
        endDateViewRef = endDate;
        endDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEndDatePicker();
            }
        });

        View endTime = Utils.findRequiredView(view, R.id.end_time,
                "field 'endTimeView' and method 'showEndTimePicker'");
        target.endTimeView = Utils.castView(endTime, R.id.end_time, "field 'endTimeView'", TextView.class);
        endTimeViewRef = endTime;
        endTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEndTimePicker();
            }
        });
    }

    /**
     * Only the five views that received listeners are kept. Each is set once in the constructor
     * and read only in unbind.
     */
    public View startDateViewRef;

    public View startTimeViewRef;

    public View useEndDateViewRef;

    public View endDateViewRef;

    public View endTimeViewRef;

    @Override
    public void unbind() {
        // unbind detaches the listeners it attached. The view fields written into the target are
        // left as they are.
        startDateViewRef.setOnClickListener(null);
        startTimeViewRef.setOnClickListener(null);
        ((CompoundButton) useEndDateViewRef).setOnCheckedChangeListener(null);
        endDateViewRef.setOnClickListener(null);
        endTimeViewRef.setOnClickListener(null);
    }
}
