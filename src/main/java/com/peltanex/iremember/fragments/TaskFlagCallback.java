package com.peltanex.iremember.fragments;

import com.peltanex.iremember.model.task.Reminder;

import rx.functions.Action1;

/**
 * Bound by create to one TasksFragment and one Reminder; each emitted Boolean goes with that
 * Reminder to updateTaskFlag.
 */
final class TaskFlagCallback implements Action1
{
	private final TasksFragment tasksFragment;
	private final Reminder model;

	private TaskFlagCallback( TasksFragment tasksFragment, Reminder model )
	{
		this.tasksFragment = tasksFragment;
		this.model = model;
	}

	public static Action1 create( TasksFragment tasksFragment, Reminder model )
	{
		return new TaskFlagCallback( tasksFragment, model );
	}

	@Override
	public void call( Object o )
	{
		// The cast fails with ClassCastException unless the item is a Boolean.
		tasksFragment.updateTaskFlag( model, ( Boolean ) o );
	}
}
