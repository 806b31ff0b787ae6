/*
 * Single reused instance that reports each incoming error via ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class TaskListErrorCallback implements Action1
{
	private static final TaskListErrorCallback INSTANCE = new TaskListErrorCallback();

	private TaskListErrorCallback()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call( Object o )
	{
		// The argument must be a Throwable, or the cast throws ClassCastException.
		ErrorLogger.reportCrash( ( Throwable ) o );
	}
}
