package com.peltanex.iremember.fragments;

import rx.functions.Action1;

/**
 * Casts each emitted item to Boolean and hands it to TasksFragment.updateTaskBoolean, with no
 * Reminder attached.
 */
final class TaskBooleanCallback implements Action1
{
	private final TasksFragment tasksFragment;

	private TaskBooleanCallback( TasksFragment tasksFragment )
	{
		this.tasksFragment = tasksFragment;
	}

	public static Action1 create( TasksFragment tasksFragment )
	{
		return new TaskBooleanCallback( tasksFragment );
	}

	@Override
	public void call( Object o )
	{
		// A non-Boolean item throws ClassCastException here.
		tasksFragment.updateTaskBoolean( ( Boolean ) o );
	}
}
