/*
 * A single shared instance forwards each error it is given to ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class TaskFlagErrorCallback implements Action1
{
	private static final TaskFlagErrorCallback INSTANCE = new TaskFlagErrorCallback();

	private TaskFlagErrorCallback()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call( Object o )
	{
		// Anything that is not a Throwable makes this cast throw ClassCastException.
		ErrorLogger.reportCrash( ( Throwable ) o );
	}
}
