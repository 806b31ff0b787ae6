package com.peltanex.iremember.fragments;

import com.peltanex.iremember.dialogs.TitleEditDialog;
import com.peltanex.iremember.model.task.Reminder;

/**
 * Connects TitleEditDialog to TasksFragment: create fixes the Reminder, and each edit sends the
 * new title and the useDDay choice with it to updateTaskTitle.
 */
final class TaskTitleEditListener implements TitleEditDialog.TitleEditListener
{
	private final TasksFragment tasksFragment;
	private final Reminder model;

	private TaskTitleEditListener( TasksFragment tasksFragment, Reminder model )
	{
		this.tasksFragment = tasksFragment;
		this.model = model;
	}

	public static TitleEditDialog.TitleEditListener create( TasksFragment tasksFragment, Reminder model )
	{
		return new TaskTitleEditListener( tasksFragment, model );
	}

	@Override
	public void onTitleEdited( String title, boolean useDDay )
	{
		// The title is forwarded exactly as the dialog supplied it.
		tasksFragment.updateTaskTitle( model, title, useDDay );
	}
}
