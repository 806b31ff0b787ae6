/*
 * Handles a row chosen in the choice dialog for a SingleChoicePreferenceView. It either stores the
 * choice and notifies the view's listener, or hands the choice to the view's interceptor instead.
 */
package com.peltanex.iremember.views.widgets.preferences;

import com.peltanex.iremember.dialogs.ChoiceDialog;

final class SingleChoiceSelectListener implements ChoiceDialog.ChoiceListener
{
	private final SingleChoicePreferenceView view;
	/**
	 * The index stored when the dialog opened, reported to the listener as oldIndex.
	 */
	private final int index;

	private SingleChoiceSelectListener(SingleChoicePreferenceView view, int index)
	{
		this.view = view;
		this.index = index;
	}

	public static ChoiceDialog.ChoiceListener create(SingleChoicePreferenceView view, int index)
	{
		return new SingleChoiceSelectListener(view, index);
	}

	@Override
	public void onChoiceSelected(int which)
	{
		if (view.itemSelectInterceptor == null)
		{
			view.setItem(which);

			if (view.onItemSelectedListener != null) view.onItemSelectedListener.onItemSelected(index, which);
		}
		else
		{
			// With an interceptor set, nothing is stored and onItemSelectedListener is not called;
			// the interceptor alone decides what happens.
			view.itemSelectInterceptor.onChoiceSelected(which);
		}
	}
}
