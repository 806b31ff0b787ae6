/*
 * Drives ScheduleDialog through its static date and time callbacks instead of real pickers, then
 * presses the positive button and checks the range handed to the listener. The callbacks take
 * month indexes counted from zero, as the platform pickers do, while the DateTime values count
 * months from one. So month index 2 and month 3 name the same month here.
 */
package com.peltanex.iremember.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDialogTest {

    @Test
    public void picksAnEndThatIsClampedToTheStartAndReportsTheRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateTime start = new DateTime(2024, 3, 5, 9, 30);
        List<DateTime[]> picked = new ArrayList<>();
        ScheduleDialog dialog = ScheduleDialog.newInstance(start, null)
                .setListener((from, to) -> picked.add(new DateTime[]{from, to}));
        dialog.show(activity.getFragmentManager(), "schedule_dialog");
        shadowOf(Looper.getMainLooper()).idle();

        // The start date view opens the material date picker.
        dialog.startDateView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("date_picker"));

        // Turning the end on starts it at the start; an end picked before the start is clamped.
        dialog.useEndDateView.setChecked(true);
        // Day 1 lies before the start on day 5, so the end is clamped to the start instead of
        // being accepted.
        ScheduleDialog.onEndDateSet(dialog, null, 2024, 2, 1);
        assertEquals(start, dialog.endDate);
        ScheduleDialog.onEndDateSet(dialog, null, 2024, 2, 8);
        ScheduleDialog.onEndTimeSet(dialog, null, 18, 0, 0);
        ScheduleDialog.onStartTimeSet(dialog, null, 10, 15, 0);
        // a start moved past the end takes the end along, and the end views show it
        ScheduleDialog.onStartDateSet(dialog, null, 2024, 2, 9);
        assertEquals(dialog.endDateView.getText().toString(), dialog.startDateView.getText().toString());
        assertEquals(dialog.endTimeView.getText().toString(), dialog.startTimeView.getText().toString());
        // The start goes back to day 5 and the end is set again to day 8 at 18:00. The start time
        // of 10:15 chosen earlier carries through, giving the range the listener should receive.
        ScheduleDialog.onStartDateSet(dialog, null, 2024, 2, 5);
        ScheduleDialog.onEndDateSet(dialog, null, 2024, 2, 8);
        ScheduleDialog.onEndTimeSet(dialog, null, 18, 0, 0);

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new DateTime(2024, 3, 5, 10, 15), picked.get(0)[0]);
        assertEquals(new DateTime(2024, 3, 8, 18, 0), picked.get(0)[1]);

        // Without an end the range ends with null.
        ScheduleDialog again = ScheduleDialog.newInstance(start, start.plusDays(1))
                .setListener((from, to) -> picked.add(new DateTime[]{from, to}));
        again.show(activity.getFragmentManager(), "schedule_dialog2");
        shadowOf(Looper.getMainLooper()).idle();
        // This dialog was opened with an end one day after the start; unchecking the end must
        // still report null.
        again.useEndDateView.setChecked(false);
        ((AlertDialog) again.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picked.get(1)[1]);
    }
}
