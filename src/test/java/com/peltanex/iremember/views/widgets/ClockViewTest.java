/*
 * Checks that the clock shows the fixed Joda time in the format chosen by the system 12/24-hour
 * setting and refreshes on a time-tick broadcast. The current time is pinned through DateTimeUtils
 * and the setting is written to Settings.System before each render, and the fixed clock is
 * released after the test.
 */
package com.peltanex.iremember.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The clock needs no accent colours, so it runs on a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockViewTest {

    @After
    public void releaseClock() {
        // The fixed time is global to Joda, so it is put back to the system clock for tests that
        // run later.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void showsTheTimeIn24HourModeThenIn12HourModeAfterTheSettingChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // JodaTimeAndroid.init loads the time-zone data before any DateTime is built.
        JodaTimeAndroid.init(activity);
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 5, 14, 7).getMillis());
        // In 24-hour mode, 14:07 is shown as "14:07" and the AM/PM separator is hidden.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        ClockView clock = new ClockView(activity);
        activity.setContentView(clock);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("14:07", clock.timeView.getText().toString());
        assertEquals(View.GONE, clock.timeSeparatorView.getVisibility());
        assertEquals("Tuesday, March 5", clock.dateView.getText().toString());

        // The setting and the time change together, and then the tick makes the clock reread both,
        // so 14:08 is shown as "02:08" with "PM".
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "12");
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 5, 14, 8).getMillis());
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("02:08", clock.timeView.getText().toString());
        assertEquals(View.VISIBLE, clock.timeSeparatorView.getVisibility());
        assertEquals("PM", clock.timeSeparatorView.getText().toString());
    }
}
