/*
 * Finds PreferenceView's four child views in the inflated layout, assigns them to its fields, and
 * clears those fields again on unbind.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class PreferenceView_ViewBinding implements Unbinder
{
	private PreferenceView target;

	@UiThread
	public PreferenceView_ViewBinding(PreferenceView target, View source)
	{
		this.target = target;

		// Each lookup throws an exception naming the field if the id is missing or the view has
		// another type, so the layout and the fields must match.
		target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
		target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
		target.infoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'infoContainer'", FrameLayout.class);
		target.infoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoView'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind()
	{
		PreferenceView target = this.target;
		// A second unbind throws instead of doing nothing. target is set to null first, so any
		// later call trips this check.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.titleView = null;
		target.subtitleView = null;
		target.infoContainer = null;
		target.infoView = null;
	}
}
