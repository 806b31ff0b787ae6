/*
 * Passes each emitted RealmResults to the owning TasksFragment's onTasksLoaded.
 */
package com.peltanex.iremember.fragments;

import io.realm.RealmResults;

import rx.functions.Action1;

final class TasksLoadCallback implements Action1
{
	private final TasksFragment tasksFragment;

	private TasksLoadCallback( TasksFragment tasksFragment )
	{
		this.tasksFragment = tasksFragment;
	}

	/**
	 * Each call makes a new instance tied to the given fragment.
	 */
	public static Action1 create( TasksFragment tasksFragment )
	{
		return new TasksLoadCallback( tasksFragment );
	}

	@Override
	public void call( Object o )
	{
		// Throws ClassCastException unless the emitted item is a RealmResults.
		tasksFragment.onTasksLoaded( ( RealmResults ) o );
	}
}
