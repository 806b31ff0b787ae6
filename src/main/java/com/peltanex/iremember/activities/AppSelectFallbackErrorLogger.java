/*
 * Serves as an RxJava error action for app selection, sending each received throwable to the crash
 * reporter through a single stateless instance.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class AppSelectFallbackErrorLogger implements Action1 {
	private static final AppSelectFallbackErrorLogger INSTANCE = new AppSelectFallbackErrorLogger();

	private AppSelectFallbackErrorLogger() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		// The argument arrives as a plain Object from the raw Action1, so it must be a Throwable
		// or this cast throws.
		ErrorLogger.reportCrash((Throwable) throwable);
	}
}
