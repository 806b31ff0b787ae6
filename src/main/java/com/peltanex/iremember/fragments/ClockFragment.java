package com.peltanex.iremember.fragments;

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

import com.peltanex.iremember.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockFragment extends BaseLayoutFragment {

	@BindView(R.id.time)
	TextView timeView;
	@BindView(R.id.timeSeparator)
	TextView timeSeparatorView;
	@BindView(R.id.date)
	TextView dateView;
	private boolean use24HourFormat;
	private ClockTicker clockTicker;
	private SettingsObserver settingsObserver;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_clock;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		use24HourFormat = DateFormat.is24HourFormat(getActivity());
		// Observes all of the system settings with descendants included, so any settings change
		// makes the 24-hour flag be read again. onDestroy unregisters it.
		settingsObserver = new SettingsObserver(getActivity());
		getActivity().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
	}

	@Override
	public void onDestroy() {
		getActivity().getContentResolver().unregisterContentObserver(settingsObserver);
		super.onDestroy();
	}

	@Override
	protected void onViewInflated(View view) {
		// The ticker writes to the views bound just before this call.
		clockTicker = new ClockTicker();
	}

	@Override
	public void onResume() {
		super.onResume();
		clockTicker.start();
	}

	@Override
	public void onPause() {
		// Stops before super.onPause() so the loop in run() does not go on past this tick, and
		// drops the tick already posted, so no tick runs while paused.
		clockTicker.stop();
		clockTicker.handler.removeCallbacks(clockTicker);
		super.onPause();
	}

	/**
	 * Writes the date, and the time in 12- or 24-hour form, and then posts itself again for the
	 * next second.
	 */
	class ClockTicker extends PeriodicTask {

		ClockFragment clock = ClockFragment.this;

		// Locale.US keeps the digits and the weekday and AM/PM names whatever the device locale.
		private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy. M. d. E", Locale.US);

		private SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm", Locale.US);
		private SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm", Locale.US);
		private SimpleDateFormat separatorFormat = new SimpleDateFormat("aa", Locale.US);
		private Handler handler = new Handler();

		@Override
		public void tick() {
			Date currentTime = new Date(System.currentTimeMillis());
			clock.dateView.setText(dateFormat.format(currentTime));

			// Reads the flag on every tick, so a change that SettingsObserver picks up shows on
			// the next tick.
			if (clock.use24HourFormat) {
				clock.timeView.setText(timeFormat24.format(currentTime));
				clock.timeSeparatorView.setVisibility(View.GONE);
				// Also clears the separator text, so hidden text from an earlier 12-hour tick
				// stays empty.
				clock.timeSeparatorView.setText("");
			}
			else {
				clock.timeView.setText(timeFormat12.format(currentTime));
				clock.timeSeparatorView.setVisibility(View.VISIBLE);
				clock.timeSeparatorView.setText(separatorFormat.format(currentTime));
			}

			clock.timeView.invalidate();
			clock.timeSeparatorView.invalidate();

			// schedule the next update at the start of the next full second
			long now = SystemClock.uptimeMillis();
			// Rounds uptime up to the next whole second, so that at 12345 ms the next tick lands
			// at 13000 ms; an exact multiple such as 13000 still gets a full 1000 ms wait.
			long next = now + (1000 - now % 1000);

			handler.postAtTime(this, next);
		}
	}

	public abstract class PeriodicTask implements Runnable {

		/**
		 * Volatile so that a stop() from another thread is seen by the loop in run().
		 */
		private volatile boolean stopped;

		public void start() {
			run();
		}

		@Override
		public void run() {
			setStopped(false);

			// Because stop() runs right after tick(), this loop calls tick() once per run(), and
			// each later tick comes from the posted Runnable.
			while (!this.stopped) {
				tick();
				stop();
			}
		}

		private void setStopped(boolean shouldStop) {
			if (this.stopped != shouldStop) {
				this.stopped = shouldStop;
			}
		}

		public void stop() {
			setStopped(true);
		}

		public abstract void tick();
	}

	class SettingsObserver extends ContentObserver {

		private Context context;

		public SettingsObserver(Context context) {
			// A no-argument Handler binds to the calling thread's Looper, so onChange runs on the
			// thread that built this observer.
			super(new Handler());
			this.context = context;
		}

		@Override
		public void onChange(boolean selfChange) {
			use24HourFormat = DateFormat.is24HourFormat(context);
		}
	}
}
