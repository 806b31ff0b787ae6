/*
 * Single shared instance that hands each error it receives to ErrorLogger.reportCrash.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.helpers.ErrorLogger;

import rx.functions.Action1;

final class ReminderErrorCallback implements Action1
{
	private static final ReminderErrorCallback INSTANCE = new ReminderErrorCallback();

	private ReminderErrorCallback()
	{
	}

	public static Action1 getInstance()
	{
		return INSTANCE;
	}

	@Override
	public void call( Object o )
	{
		// An argument that is not a Throwable throws ClassCastException here.
		ErrorLogger.reportCrash( ( Throwable ) o );
	}
}
