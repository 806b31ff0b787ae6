/*
 * Keeps a date line and a time line current while the fragment is resumed. onResume draws once,
 * and each tick posts the same ticker back to the handler for the next whole second of the uptime
 * clock; onPause removes that posting. A settings observer, registered in onCreate and removed in
 * onDestroy, refreshes the 12/24-hour flag that each tick reads.
 */
package com.peltanex.iremember.legacy.fragments;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.core.main.legacy.LayoutIds;
import app.core.main.legacy.ViewIds;
import app.core.main.legacy.ui.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Updates the time/date text views every second
 */
public class ClockFragment extends BaseFragment {
    @BindView(ViewIds.clock__time)
    public TextView timeView;
    @BindView(ViewIds.clock__time_separator)
    public TextView timeSeparatorView;
    @BindView(ViewIds.clock__date)
    public TextView dateView;

    public boolean use24HourFormat;

    public ClockTicker ticker = new ClockTicker();

    public SettingsObserver settingsObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here; afterwards only the settings observer changes it.
        use24HourFormat = DateFormat.is24HourFormat(getContext());

        // The observer watches all of Settings.System, including descendants, so any system
        // setting change refreshes the 12/24-hour flag. onDestroy unregisters it.
        settingsObserver = new SettingsObserver(getContext());
        getContext().getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);

    }

    @Override
    public void onDestroy() {
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.clock_fragment;
    }

    @Override
    public void setUpViews(View view) {

    }

    @Override
    public void onPause() {
        // stop only sets the flag; removing the ticker from the handler is what ends the
        // per-second updates while paused.
        ticker.stop();
        ticker.handler.removeCallbacks(ticker);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Draws the clock at once instead of waiting for the next second, and that tick schedules
        // the rest.
        ticker.runOnce();
    }

    /**
     * run clears the stopped flag, ticks, then sets the flag again, so each run ticks exactly
     * once; repetition comes from the tick posting the ticker back.
     */
    public abstract class Ticker implements Runnable {
        public volatile boolean stopped = false;

        public abstract void tick();

        public void runOnce() {
            run();
        }

        public void stop() {
            setStopped(true);
        }

        @Override
        public void run() {
            setStopped(false);

            while (!stopped) {
                tick();
                stop();
            }
        }

        /**
         * Writes the volatile flag only when the value differs.
         */
        public final void setStopped(boolean stop) {
            if (stopped != stop) {
                stopped = stop;
            }
        }

    }

    public class ClockTicker extends Ticker {
        /**
         * The formats are fixed to US English, so weekday and AM/PM text do not follow the device
         * language.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy. M. d. E", Locale.US);
        public SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm", Locale.US);
        public SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm", Locale.US);
        public SimpleDateFormat amPmFormat = new SimpleDateFormat("aa", Locale.US);

        public Handler handler = new Handler();

        @Override
        public void tick() {
            Date date = new Date(System.currentTimeMillis());

            dateView.setText(dateFormat.format(date));

            // In 12-hour mode the separator view shows AM or PM; in 24-hour mode it is hidden and
            // cleared.
            if (use24HourFormat) {
                timeView.setText(timeFormat24.format(date));
                timeSeparatorView.setVisibility(View.GONE);
                timeSeparatorView.setText("");
            } else {
                timeView.setText(timeFormat12.format(date));
                timeSeparatorView.setVisibility(View.VISIBLE);
                timeSeparatorView.setText(amPmFormat.format(date));
            }

            timeView.invalidate();
            timeSeparatorView.invalidate();

            long now = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime: at 12345 ms it adds 655 and posts for
            // 13000; exactly on a boundary, such as 13000, a full second is added.
            long next = now + (1000 - now % 1000);

            handler.postAtTime(this, next);
        }
    }

    public class SettingsObserver extends ContentObserver {
        public Context context;

        public SettingsObserver(Context context) {
            super(new Handler());
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Runs through the main-thread handler given in the constructor; the new flag shows on
            // the next tick.
            use24HourFormat = DateFormat.is24HourFormat(context);
        }
    }
}
