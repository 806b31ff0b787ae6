/*
 * Fills ClockFragment's three TextView fields from an inflated view and clears them on unbind; the
 * constructor fails through Utils if any of the ids is absent or is not a TextView.
 */
package com.peltanex.iremember.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class ClockFragment_ViewBinding implements Unbinder
{
	private ClockFragment target;

	public ClockFragment_ViewBinding( final ClockFragment target, final View view )
	{
		this.target = target;
		target.timeView = Utils.findRequiredViewAsType( view, R.id.time, "field 'timeView'", TextView.class );
		target.timeSeparatorView = Utils.findRequiredViewAsType( view, R.id.timeSeparator, "field 'timeSeparatorView'", TextView.class );
		target.dateView = Utils.findRequiredViewAsType( view, R.id.date, "field 'dateView'", TextView.class );
	}

	@Override
	public void unbind()
	{
		ClockFragment target = this.target;
		// A second unbind throws, because the first one set target to null.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.timeView = null;
		target.timeSeparatorView = null;
		target.dateView = null;
	}
}
