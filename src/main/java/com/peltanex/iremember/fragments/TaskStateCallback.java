/*
 * Bound by create to one TasksFragment and one Reminder; each emitted Boolean goes with that
 * Reminder to updateTaskState.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.model.task.Reminder;

import rx.functions.Action1;

final class TaskStateCallback implements Action1
{
	private final TasksFragment tasksFragment;
	private final Reminder model;

	private TaskStateCallback( TasksFragment tasksFragment, Reminder model )
	{
		this.tasksFragment = tasksFragment;
		this.model = model;
	}

	public static Action1 create( TasksFragment tasksFragment, Reminder model )
	{
		return new TaskStateCallback( tasksFragment, model );
	}

	@Override
	public void call( Object o )
	{
		// Throws ClassCastException here unless the emitted item is a Boolean.
		tasksFragment.updateTaskState( model, ( Boolean ) o );
	}
}
