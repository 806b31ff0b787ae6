/*
 * Acts as an RxJava action that delivers each emitted list of activity entries to the app
 * selection activity's adapter update method.
 */
package com.peltanex.iremember.activities;

import java.util.List;

import rx.functions.Action1;

final class AppSelectListListener implements Action1 {
	private final AppSelectActivity activity;

	private AppSelectListListener(AppSelectActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(AppSelectActivity activity) {
		return new AppSelectListListener(activity);
	}

	@Override
	public void call(Object activityEntries) {
		// Raw cast: each emission is expected to be a List, and a non-list value throws
		// ClassCastException before the activity sees it.
		activity.updateAdapters((List) activityEntries);
	}
}
