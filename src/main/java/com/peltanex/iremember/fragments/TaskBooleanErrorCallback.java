package com.peltanex.iremember.fragments;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

/**
 * Stateless shared instance that sends each received error to ErrorLogger.reportCrash.
 */
final class TaskBooleanErrorCallback implements Action1
{
	private static final TaskBooleanErrorCallback INSTANCE = new TaskBooleanErrorCallback();

	private TaskBooleanErrorCallback()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call( Object o )
	{
		// Throws ClassCastException if the item is not a Throwable.
		ErrorLogger.reportCrash( ( Throwable ) o );
	}
}
