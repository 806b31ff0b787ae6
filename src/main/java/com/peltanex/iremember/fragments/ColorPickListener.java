/*
 * Adapts a ColorPicker callback to TasksFragment: create pairs the fragment with one Reminder, and
 * each picked color goes with that Reminder to updateTaskColor.
 */
package com.peltanex.iremember.fragments;

import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.views.widgets.colorpicker.ColorPicker;

final class ColorPickListener implements ColorPicker.OnColorPickedListener
{
	private final TasksFragment tasksFragment;
	private final Reminder model;

	private ColorPickListener( TasksFragment tasksFragment, Reminder model )
	{
		this.tasksFragment = tasksFragment;
		this.model = model;
	}

	public static ColorPicker.OnColorPickedListener create( TasksFragment tasksFragment, Reminder model )
	{
		return new ColorPickListener( tasksFragment, model );
	}

	@Override
	public void onColorPicked( int newColor )
	{
		// The Reminder is fixed when the listener is created, not looked up when the color
		// arrives.
		tasksFragment.updateTaskColor( model, newColor );
	}
}
