/*
 * Sets TasksFragment's tasksView from an inflated view and reads its bottom spacing from
 * resources; unbind clears tasksView and drops the target reference.
 */
package com.peltanex.iremember.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.peltanex.iremember.R;

public class TasksFragment_ViewBinding implements Unbinder
{
	private TasksFragment target;

	public TasksFragment_ViewBinding( final TasksFragment target, final View view )
	{
		this.target = target;
		target.tasksView = Utils.findRequiredViewAsType( view, R.id.tasks, "field 'tasksView'", RealmRecyclerView.class );
		// getDimensionPixelSize turns the dimension into whole pixels for the device's screen
		// density.
		target.SPACING_BOTTOM = view.getContext().getResources().getDimensionPixelSize( R.dimen.spacing_tasks_view_bottom );
	}

	@Override
	public void unbind()
	{
		target.tasksView = null;
		target = null;
	}
}
