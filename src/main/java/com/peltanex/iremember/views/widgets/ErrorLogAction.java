/*
 * One shared stateless Action1 that hands each error it receives to ErrorLogger.reportCrash; the
 * argument must be a Throwable or the cast throws.
 */
package com.peltanex.iremember.views.widgets;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

	private static final ErrorLogAction INSTANCE = new ErrorLogAction();

	private ErrorLogAction() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		ErrorLogger.reportCrash((Throwable) throwable);
	}
}
