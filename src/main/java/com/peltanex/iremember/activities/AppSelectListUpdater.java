/*
 * Acts as an RxJava action that passes each emitted list of activity entries to the app selection
 * activity's method for showing apps.
 */
package com.peltanex.iremember.activities;

import java.util.List;

import rx.functions.Action1;

final class AppSelectListUpdater implements Action1 {
	private final AppSelectActivity activity;

	private AppSelectListUpdater(AppSelectActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(AppSelectActivity activity) {
		return new AppSelectListUpdater(activity);
	}

	@Override
	public void call(Object activityEntries) {
		// The emitted Object is cast to a raw List, so what the list contains is not checked here.
		activity.showApps((List) activityEntries);
	}
}
