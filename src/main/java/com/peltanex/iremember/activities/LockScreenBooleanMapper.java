/*
 * Acts as an RxJava map function that turns each emitted Boolean into whatever the lock screen
 * activity's getDoEvery returns for it.
 */
package com.peltanex.iremember.activities;

import rx.functions.Func1;

final class LockScreenBooleanMapper implements Func1 {
	private final LockScreenPreferencesActivity activity;

	private LockScreenBooleanMapper(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static Func1 create(LockScreenPreferencesActivity activity) {
		return new LockScreenBooleanMapper(activity);
	}

	@Override
	public Object call(Object val) {
		// Returns an Object because the raw Func1 has no type, so the next operator in the chain
		// gets getDoEvery's result untyped.
		return activity.getDoEvery((Boolean) val);
	}
}
