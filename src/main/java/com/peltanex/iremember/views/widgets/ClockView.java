/*
 * Shows the current time and date and refreshes them on each minute tick and on time or time-zone
 * changes. Construction binds three text views, builds the date formatter from a string resource,
 * reads the 12/24-hour setting and draws the time once. Attaching calls start(), which registers a
 * broadcast receiver and a system-settings observer; detaching calls stop(), which removes both.
 * updateTime also notices a change of calendar day and sends a day-changed broadcast.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * View that shows the current time and date and keeps them updated.
 */
public class ClockView extends LinearLayout {

    @BindView(R.id.time) /* package */ TextView timeView;
    @BindView(R.id.timeSeparator) /* package */ TextView timeSeparatorView;
    @BindView(R.id.date) /* package */ TextView dateView;

    private BroadcastReceiver timeTickReceiver;
    private ContentObserver settingsObserver;

    /**
     * The last time shown; null until the first update, so the initial draw sends no day-changed
     * broadcast.
     */
    private DateTime currentTime;

    private DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
    private DateTimeFormatter twelveHourTimeFormatter = DateTimeFormat.forPattern("hh:mm");
    private DateTimeFormatter amPmFormatter = DateTimeFormat.forPattern("aa");
    private DateTimeFormatter dateFormatter;
    /**
     * Refreshed by the settings observer, but a change shows only on the next updateTime call.
     */
    private boolean is24Hour;

    public ClockView(Context context) {
        super(context);
        init(context);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public ClockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_clock, this);
        ButterKnife.bind(this);

        dateFormatter = DateTimeFormat.forPattern(context.getString(R.string.format_clock_date));

        is24Hour = DateFormat.is24HourFormat(context);

        updateTime(DateTime.now());
    }

    private void updateTime(DateTime time) {
        // Compares year, month and day rather than instants. So 23:59 followed by 00:00 the next
        // day triggers the broadcast, while 10:00 followed by 10:01 on the same day does not.
        if (currentTime != null &&
                (currentTime.getYear() != time.getYear() || currentTime.getMonthOfYear() != time.getMonthOfYear() || currentTime.getDayOfMonth() != time.getDayOfMonth())) {
            Context context = getContext();
            if (context != null) {
                context.getApplicationContext().sendBroadcast(new Intent("LockScreenManager.action_day_changed"));
            }
        }
        currentTime = time;

        dateView.setText(dateFormatter.print(time));
        if (is24Hour) {
            timeView.setText(timeFormatter.print(time));
            timeSeparatorView.setVisibility(View.GONE);
            // In 24-hour mode the separator is hidden and emptied, since no AM/PM marker applies.
            timeSeparatorView.setText("");
        } else {
            timeView.setText(twelveHourTimeFormatter.print(time));
            timeSeparatorView.setVisibility(View.VISIBLE);
            // Locale.US fixes the marker as AM or PM whatever the device language.
            timeSeparatorView.setText(amPmFormatter.withLocale(Locale.US).print(time));
        }
        timeView.invalidate();
        timeSeparatorView.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    /**
     * Each part is registered only while its field is null, so repeated calls do not register
     * twice. stop() resets the fields, so a later start() registers again.
     */
    public void start() {
        Context context = getContext();
        if (timeTickReceiver == null) {
            // Fires on the per-minute tick and on clock or time-zone changes, and each time
            // redraws from DateTime.now().
            timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateTime(DateTime.now());
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            context.getApplicationContext().registerReceiver(timeTickReceiver, intentFilter);
        }

        if (settingsObserver == null) {
            // A Handler built without a looper uses the calling thread's looper, so onChange runs
            // on the thread that called start().
            settingsObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    is24Hour = DateFormat.is24HourFormat(getContext());
                }
            };
            // Passing true includes descendant URIs, so a change to any system setting triggers
            // the 24-hour check.
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,
                    true, settingsObserver);
        }
    }

    public void stop() {
        Context context = getContext();
        if (timeTickReceiver != null) {
            // Unregisters from the same application context used for registration.
            context.getApplicationContext().unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }
        if (settingsObserver != null) {
            context.getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

}
