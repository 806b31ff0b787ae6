package com.peltanex.iremember.legacy.dialogs;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltanex.iremember.legacy.views.widgets.AppColorSwitch;

import f.b.b;
import f.b.d_2;

import g.b.a.d.ViewIds;

/**
 * Binds ScheduleDialog views and click handlers; each view is looked up once and then cast to its
 * field type.
 */
public class ScheduleDialog_ViewBinding implements Unbinder {
    public ScheduleDialog_ViewBinding(ScheduleDialog target, View view) {
        target.startDateContainer = d_2.f(
                view, ViewIds.start_date_container, "field 'startDateContainer'", LinearLayout.class
        );

        // The required lookup fails with the given description if the id is missing from the
        // layout.
        View startDate = d_2.e(view, ViewIds.start_date,
                "field 'startDateView' and method 'showStartDatePicker'");
        target.startDateView = d_2.c(startDate, ViewIds.start_date, "field 'startDateView'", TextView.class);
        // View references are kept on the binding, which an unbind step can use to clear
        // listeners.
        startDateViewRef = startDate;
        startDate.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.showStartDatePicker();
            }
        });

        View startTime = d_2.e(view, ViewIds.start_time,
                "field 'startTimeView' and method 'showStartTimePicker'");
        target.startTimeView = d_2.c(startTime, ViewIds.start_time, "field 'startTimeView'", TextView.class);
        startTimeViewRef = startTime;
        startTime.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.showStartTimePicker();
            }
        });

        View useEndDate = d_2.e(view, ViewIds.use_end_date,
                "field 'useEndDateView' and method 'setUseEndDate'");
        target.useEndDateView = d_2.c(useEndDate, ViewIds.use_end_date, "field 'useEndDateView'", AppColorSwitch.class);
        useEndDateViewRef = useEndDate;
        ((CompoundButton) useEndDate).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.setUseEndDate(p1);
            }
        });
        // Looked up after the switch listener is set, so a check event fired before this line
        // would find endDateContainer null.
        target.endDateContainer = d_2.f(view, ViewIds.end_date_container,
                "field 'endDateContainer'", LinearLayout.class);

        View endDate = d_2.e(view, ViewIds.end_date,
                "field 'endDateView' and method 'showEndDatePicker'");
        target.endDateView = d_2.c(endDate, ViewIds.end_date, "field 'endDateView'", TextView.class);
        endDateViewRef = endDate;
        endDate.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.showEndDatePicker();
            }
        });

        View endTime = d_2.e(view, ViewIds.end_time,
                "field 'endTimeView' and method 'showEndTimePicker'");
        target.endTimeView = d_2.c(endTime, ViewIds.end_time, "field 'endTimeView'", TextView.class);
        endTimeViewRef = endTime;
        endTime.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.showEndTimePicker();
            }
        });
    }

    public View startDateViewRef;

    public View startTimeViewRef;

    public View useEndDateViewRef;

    public View endDateViewRef;

    public View endTimeViewRef;
}
