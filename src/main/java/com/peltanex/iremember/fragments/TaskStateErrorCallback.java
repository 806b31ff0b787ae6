/*
 * One instance, shared by every caller, passes each error to ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class TaskStateErrorCallback implements Action1
{
	private static final TaskStateErrorCallback INSTANCE = new TaskStateErrorCallback();

	private TaskStateErrorCallback()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call( Object o )
	{
		// A non-Throwable argument makes this cast throw ClassCastException.
		ErrorLogger.reportCrash( ( Throwable ) o );
	}
}
