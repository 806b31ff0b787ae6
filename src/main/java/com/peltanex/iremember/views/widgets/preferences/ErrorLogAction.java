/*
 * Serves as the RxJava error callback, passing each error to the app's crash reporter through one
 * shared, stateless instance.
 */
package com.peltanex.iremember.views.widgets.preferences;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ErrorLogAction implements Action1
{
	private static final ErrorLogAction INSTANCE = new ErrorLogAction();

	private ErrorLogAction()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call(Object t)
	{
		ErrorLogger.reportCrash((Throwable) t);
	}
}
