/*
 * Acts as an RxJava map function that turns each emitted locked flag into the lock screen
 * activity's description for that state.
 */
package com.peltanex.iremember.activities;

import rx.functions.Func1;

final class LockScreenToggleMapper implements Func1 {
	private final LockScreenPreferencesActivity activity;

	private LockScreenToggleMapper(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static Func1 create(LockScreenPreferencesActivity activity) {
		return new LockScreenToggleMapper(activity);
	}

	@Override
	public Object call(Object isLocked) {
		// The Boolean cast and the untyped return come from the raw Func1, so the types are only
		// checked at runtime.
		return activity.getLockDescription((Boolean) isLocked);
	}
}
