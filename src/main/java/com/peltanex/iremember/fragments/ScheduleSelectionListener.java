package com.peltanex.iremember.fragments;

import com.peltanex.iremember.dialogs.ScheduleDialog;
import com.peltanex.iremember.model.task.Reminder;

import org.joda.time.DateTime;

/**
 * Bridges ScheduleDialog to TasksFragment: create binds one Reminder, and when a range is chosen
 * its from and to times go with that Reminder to updateTaskSchedule.
 */
final class ScheduleSelectionListener implements ScheduleDialog.OnScheduleSelectedListener
{
	private final TasksFragment tasksFragment;
	private final Reminder model;

	private ScheduleSelectionListener( TasksFragment tasksFragment, Reminder model )
	{
		this.tasksFragment = tasksFragment;
		this.model = model;
	}

	public static ScheduleDialog.OnScheduleSelectedListener create( TasksFragment tasksFragment, Reminder model )
	{
		return new ScheduleSelectionListener( tasksFragment, model );
	}

	@Override
	public void onScheduleSelected( DateTime from, DateTime to )
	{
		// Both ends of the range are passed through unchanged, in the order the dialog gave them.
		tasksFragment.updateTaskSchedule( model, from, to );
	}
}
