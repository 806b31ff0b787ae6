/*
 * Cuts the single-choice lock type preference to four options when its choice dialog opens, and
 * otherwise behaves like SingleChoicePreferenceView.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

public class LockTypePreferenceView extends SingleChoicePreferenceView
{
	public LockTypePreferenceView(Context context)
	{
		super(context);
	}

	public LockTypePreferenceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LockTypePreferenceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	// drops the last of the five lock types before the dialog is shown
	@Override
	public void showChoiceDialog(FragmentManager fragmentManager)
	{
		final CharSequence[] items = getItems();
		// Trimming only at exactly five items means repeated taps don't keep shrinking the list.
		// The first call replaces the array with four entries, and later calls see four and leave
		// it alone.
		if (items.length == 5) setItems(Arrays.copyOf(items, items.length - 1));

		super.showChoiceDialog(fragmentManager);
	}
}
