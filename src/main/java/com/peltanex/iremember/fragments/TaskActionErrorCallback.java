/*
 * One shared instance reports every error it gets through ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class TaskActionErrorCallback implements Action1
{
	private static final TaskActionErrorCallback INSTANCE = new TaskActionErrorCallback();

	private TaskActionErrorCallback()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call( Object o )
	{
		// The cast throws ClassCastException for anything other than a Throwable.
		ErrorLogger.reportCrash( ( Throwable ) o );
	}
}
