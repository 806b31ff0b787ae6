/*
 * Gives image selection a fallback RxJava error action that sends each received throwable to the
 * crash reporter through a single shared instance.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ImageSelectFallbackErrorLogger implements Action1 {
	private static final ImageSelectFallbackErrorLogger INSTANCE = new ImageSelectFallbackErrorLogger();

	private ImageSelectFallbackErrorLogger() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		// The value comes in untyped through the raw Action1, so this cast must succeed before
		// anything is reported.
		ErrorLogger.reportCrash((Throwable) throwable);
	}
}
