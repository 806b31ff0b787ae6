/*
 * Acts as an RxJava error action for image selection that reports each received throwable as a
 * crash, through one shared stateless instance.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ImageSelectErrorLogger implements Action1 {
	private static final ImageSelectErrorLogger INSTANCE = new ImageSelectErrorLogger();

	private ImageSelectErrorLogger() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		// Anything passed in that is not a Throwable throws ClassCastException on this cast.
		ErrorLogger.reportCrash((Throwable) throwable);
	}
}
