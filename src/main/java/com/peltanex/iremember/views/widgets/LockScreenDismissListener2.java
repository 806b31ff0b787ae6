package com.peltanex.iremember.views.widgets;

import com.tooltip.OnDismissListener;

/**
 * Adapter that turns a dismiss event from the tooltip into a timeExpired call on the
 * prayer-time callback.
 */
final class LockScreenDismissListener2 implements OnDismissListener {

	private final LockScreenView.PrayerTimeViewCallback screen;

	private LockScreenDismissListener2(LockScreenView.PrayerTimeViewCallback screen) {
		this.screen = screen;
	}

	public static OnDismissListener create(LockScreenView.PrayerTimeViewCallback screen) {
		return new LockScreenDismissListener2(screen);
	}

	@Override
	public void onDismiss() {
		this.screen.timeExpired();
	}
}
