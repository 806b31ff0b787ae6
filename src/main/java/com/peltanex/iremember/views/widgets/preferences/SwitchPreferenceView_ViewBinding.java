/*
 * Binds SwitchPreferenceView's title, subtitle and switch fields to the inflated layout and sends
 * clicks on the whole row to toggle. unbind clears those fields and removes the click listener.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.AppColorSwitch;

public class SwitchPreferenceView_ViewBinding implements Unbinder
{
	private SwitchPreferenceView target;

	private View rootView;

	@UiThread
	public SwitchPreferenceView_ViewBinding(final SwitchPreferenceView target, View source)
	{
		this.target = target;

		// Each required lookup throws if the id is missing or the view has another type, and names
		// the field in the message.
		target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
		target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleView'", TextView.class);
		target.switchView = Utils.findRequiredViewAsType(source, R.id.appColorSwitch, "field 'switchView'", AppColorSwitch.class);

		rootView = source;
		// DebouncingOnClickListener suppresses rapid repeat clicks, so one tap flips the value
		// once instead of flipping it back.
		rootView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.toggle();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind()
	{
		SwitchPreferenceView target = this.target;
		// A second unbind throws. target is set to null first, so any later call trips this check.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.titleView = null;
		target.subtitleView = null;
		target.switchView = null;

		// Removing the listener drops the row's reference to the target, which the anonymous
		// listener holds.
		rootView.setOnClickListener(null);
		rootView = null;
	}
}
