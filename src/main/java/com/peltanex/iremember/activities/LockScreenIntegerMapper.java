/*
 * Acts as an RxJava map function that turns a time period ordinal into the lock screen activity's
 * absolute value for that period.
 */
package com.peltanex.iremember.activities;

import rx.functions.Func1;

final class LockScreenIntegerMapper implements Func1 {
	private final LockScreenPreferencesActivity activity;

	private LockScreenIntegerMapper(LockScreenPreferencesActivity activity) {
		this.activity = activity;
	}

	public static Func1 create(LockScreenPreferencesActivity activity) {
		return new LockScreenIntegerMapper(activity);
	}

	@Override
	public Object call(Object timePeriodOrdinal) {
		// The raw input is cast to Integer and passed to getTimePeriodAbsoluteValue, where a null
		// input would fail on unboxing.
		return activity.getTimePeriodAbsoluteValue((Integer) timePeriodOrdinal);
	}
}
