/*
 * Shared singleton that reports each error it is handed through ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class TaskToggleErrorCallback implements Action1
{
	private static final TaskToggleErrorCallback INSTANCE = new TaskToggleErrorCallback();

	private TaskToggleErrorCallback()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call( Object o )
	{
		// An item that is not a Throwable fails this cast with ClassCastException.
		ErrorLogger.reportCrash( ( Throwable ) o );
	}
}
