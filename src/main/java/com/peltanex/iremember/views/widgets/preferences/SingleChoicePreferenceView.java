/*
 * Preference row that holds an index into a list of labels. Tapping it opens a choice dialog; the
 * chosen index is stored under key and shown in the info label, with an optional matching message
 * as the subtitle. items, preferences and key must all be set before select runs. An optional
 * interceptor can handle the selection instead of it being stored, and an optional getter hook
 * rewrites the stored index when refresh reads it.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import butterknife.OnClick;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.dialogs.ChoiceDialog;

import rx.functions.Func1;

public class SingleChoicePreferenceView extends PreferenceView
{
	private int defaultIndex;
	/**
	 * Labels indexed by the stored value; null until set by attributes or setItems.
	 */
	private CharSequence[] items;
	/**
	 * Optional and parallel to items: the entry at the same index becomes the subtitle.
	 */
	private CharSequence[] messageItems;
	private String choiceLabel;
	private Func1<Integer, Integer> getterHook;
	OnItemSelectedListener onItemSelectedListener;
	ChoiceDialog.ChoiceListener itemSelectInterceptor;

	public SingleChoicePreferenceView(Context context)
	{
		super(context);

		// The code-only constructor reads no attributes, so items stay null until setItems is
		// called.
		updateChoiceLabel(context);
	}

	public SingleChoicePreferenceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		applyAttributes(context, attrs);
	}

	public SingleChoicePreferenceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		applyAttributes(context, attrs);
	}

	private void updateChoiceLabel(Context context)
	{
		// The label is built from the title at this moment. A later setTitle leaves the dialog
		// heading unchanged unless setChoiceLabel is also called.
		choiceLabel = context.getString(R.string.label_pref_single_choice, getTitle());
	}

	private void applyAttributes(Context context, AttributeSet attrs)
	{
		updateChoiceLabel(context);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleChoicePreferenceView);
		items = a.getTextArray(R.styleable.SingleChoicePreferenceView_items);
		messageItems = a.getTextArray(R.styleable.SingleChoicePreferenceView_messageItems);
		// getTextArray returns null for an absent attribute, and a missing defaultIndex reads as
		// 0.
		defaultIndex = a.getInt(R.styleable.SingleChoicePreferenceView_defaultIndex, 0);
		a.recycle();
	}

	public int getIndex()
	{
		int preferenceSelectedItem = preferences.getInt(key, defaultIndex);
		// The hook rewrites the stored index: a hook that maps 4 to 3 makes a stored 4 display
		// item 3.
		return (getterHook != null) ? getterHook.call(preferenceSelectedItem) : preferenceSelectedItem;
	}

	@Override
	public void refresh()
	{
		super.refresh();

		// Stops before reading preferences when no store is set.
		if (preferences == null) return;

		// The index must fall within items, and within messageItems when that is set, or
		// setItemLabel throws.
		setItemLabel(getIndex());
	}

	@OnClick
	public void select()
	{
		// The checks run in this order, so the first missing piece is the one reported.
		if (items == null) throw new IllegalStateException("must be called setItems(String[]) before called select()");
		if (preferences == null) throw new IllegalStateException("must be called setPreferences(MyTrayPreferences) before called select()");
		if (key == null) throw new IllegalStateException("must be called setKey(String) before called select()");

		if (!(getContext() instanceof BaseActivity)) return;

		FragmentManager fragmentManager = ((BaseActivity) getContext()).getFragmentManager();

		// An earlier dialog may still be registered under the same tag. A new one is shown only if
		// none exists, the fragment is not a DialogFragment, or its dialog is gone or not showing,
		// so a double tap does not stack two dialogs.
		Fragment fragment = fragmentManager.findFragmentByTag("single_choice");
		if (fragment == null)
		{
			showChoiceDialog(fragmentManager);
			return;
		}

		if (!(fragment instanceof DialogFragment))
		{
			showChoiceDialog(fragmentManager);
			return;
		}

		DialogFragment dialogFragment = (DialogFragment) fragment;

		Dialog dialog = dialogFragment.getDialog();
		if (dialog == null || !dialog.isShowing()) showChoiceDialog(fragmentManager);
	}

	public void setItem(int index)
	{
		// For example, with three items an index of 3 is ignored and nothing is stored.
		if (items.length > index)
		{
			preferences.putInt(key, index);
			setItemLabel(index);
		}
	}

	public void showChoiceDialog(FragmentManager fragmentManager)
	{
		// Uses the raw stored index, without the getter hook. It serves both as the dialog's
		// preselected row and as the old index later passed to onItemSelectedListener.
		int preferenceSelectedItem = preferences.getInt(key, defaultIndex);
		ChoiceDialog.newInstance(choiceLabel, items, preferenceSelectedItem)
				.setListener(SingleChoiceSelectListener.create(this, preferenceSelectedItem))
				.show(fragmentManager, "single_choice");
	}

	private void setItemLabel(int index)
	{
		setInfo(items[index]);

		// messageItems must be at least as long as items for any index that reaches this line.
		if (messageItems != null) setSubtitle(messageItems[index]);
	}

	public void setGetterHook(Func1<Integer, Integer> getterHook)
	{
		this.getterHook = getterHook;
	}

	public void setOnItemSelectInterceptor(ChoiceDialog.ChoiceListener itemSelectInterceptor)
	{
		this.itemSelectInterceptor = itemSelectInterceptor;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
	{
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public void setItems(CharSequence[] items)
	{
		this.items = items;
	}

	public void setMessageItems(CharSequence[] messageItems)
	{
		this.messageItems = messageItems;
	}

	public void setChoiceLabel(String choiceLabel)
	{
		this.choiceLabel = choiceLabel;
	}

	public void setDefaultIndex(int defaultIndex)
	{
		this.defaultIndex = defaultIndex;
	}

	public CharSequence[] getMessageItems()
	{
		return messageItems;
	}

	/**
	 * Returns the array the view holds, which LockTypePreferenceView reads before replacing it.
	 */
	public CharSequence[] getItems()
	{
		return items;
	}

	public interface OnItemSelectedListener
	{
		/**
		 * oldIndex is the stored index when the dialog opened; newIndex is the row that was
		 * chosen.
		 */
		void onItemSelected(int oldIndex, int newIndex);
	}
}
