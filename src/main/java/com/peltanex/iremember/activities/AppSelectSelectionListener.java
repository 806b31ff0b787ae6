/*
 * Supplies the subscribe behavior for an Observable of app selection updates by handing each new
 * subscriber to the app selection activity.
 */
package com.peltanex.iremember.activities;

import rx.Observable;
import rx.Subscriber;

final class AppSelectSelectionListener implements Observable.OnSubscribe {
	private final AppSelectActivity activity;

	private AppSelectSelectionListener(AppSelectActivity activity) {
		this.activity = activity;
	}

	public static Observable.OnSubscribe create(AppSelectActivity activity) {
		return new AppSelectSelectionListener(activity);
	}

	@Override
	public void call(Object subscriber) {
		// Runs once for every subscription, so each subscriber is passed to onAppSelectionUpdate,
		// and emissions are left to that method.
		activity.onAppSelectionUpdate((Subscriber) subscriber);
	}
}
