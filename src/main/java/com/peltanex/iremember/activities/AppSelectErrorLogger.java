/*
 * Logs errors from an RxJava stream by passing each throwable it receives to the crash reporter,
 * through one shared instance that keeps no state.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class AppSelectErrorLogger implements Action1 {
	private static final AppSelectErrorLogger INSTANCE = new AppSelectErrorLogger();

	private AppSelectErrorLogger() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		// The raw Action1 hands over an Object, so any value that is not a Throwable fails here
		// with a ClassCastException.
		ErrorLogger.reportCrash((Throwable) throwable);
	}
}
