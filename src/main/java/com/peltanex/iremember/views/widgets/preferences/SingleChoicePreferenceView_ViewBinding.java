/*
 * Extends PreferenceView's binding by sending clicks on the whole row to select. On unbind it
 * clears the label fields, then removes that click listener.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingleChoicePreferenceView_ViewBinding extends PreferenceView_ViewBinding
{
	private SingleChoicePreferenceView target;

	private View rootView;

	@UiThread
	public SingleChoicePreferenceView_ViewBinding(final SingleChoicePreferenceView target, View source)
	{
		super(target, source);

		this.target = target;

		rootView = source;
		// DebouncingOnClickListener suppresses rapid repeat clicks, so one tap runs select once.
		this.rootView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.select();
			}
		});
	}

	@Override
	public void unbind()
	{
		SingleChoicePreferenceView target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		// The parent unbind clears the label fields shared with PreferenceView; this class then
		// clears its own target and listener.
		super.unbind();

		this.target = null;

		rootView.setOnClickListener(null);
		rootView = null;
	}
}
