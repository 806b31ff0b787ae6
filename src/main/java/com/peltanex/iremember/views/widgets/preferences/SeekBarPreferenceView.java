/*
 * Preference row for an integer value. Tapping it opens a number picker bounded by min and max,
 * and the picked value is stored in the preferences under key and shown in the info label.
 * Attributes supply the bounds, the dialog texts, a starting label value and a default for when
 * nothing is stored. The label text comes from an optional formatter function, else an optional
 * format string, else the plain number. refresh reloads the stored value into the label, passed
 * first through an optional getter hook.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.dialogs.NumberPickerDialog;

import rx.functions.Func1;

public class SeekBarPreferenceView extends PreferenceView
{
	private String dialogTitle;
	private String dialogMessage;
	private int min;
	private int max;
	/**
	 * Holds the value last shown in the label; the dialog opens on this value rather than on the
	 * stored preference.
	 */
	private int progress;
	private Func1<Integer, String> progressFormatter;
	private String progressFormat;
	private int defaultProgress;
	private Func1<Integer, Integer> getterHook;
	/**
	 * Package-visible so that SeekBarProgressListener can notify it after a value is picked.
	 */
	OnProgressChangedListener onProgressChangedListener;

	public SeekBarPreferenceView(Context context)
	{
		super(context);
		// There are no attributes here, so min, max, progress and the default all stay 0 and the
		// label shows "0".
		applyAttributes(context, null);
	}

	public SeekBarPreferenceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public SeekBarPreferenceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreferenceView);
			dialogTitle = a.getString(R.styleable.SeekBarPreferenceView_dialogTitle);
			dialogMessage = a.getString(R.styleable.SeekBarPreferenceView_dialogMessage);
			min = a.getInteger(R.styleable.SeekBarPreferenceView_min, 0);
			max = a.getInteger(R.styleable.SeekBarPreferenceView_max, 0);
			progress = a.getInteger(R.styleable.SeekBarPreferenceView_progress, 0);
			progressFormat = a.getString(R.styleable.SeekBarPreferenceView_progressFormat);
			defaultProgress = a.getInt(R.styleable.SeekBarPreferenceView_defaultProgress, 0);
			a.recycle();
		}

		setMin(min);
		setMax(max);
		// Shows the attribute progress before any store is attached; this call also sets the
		// progress field.
		setProgressLabel(progress);

		setOnClickListener(SeekBarClickListener.create(this));

		ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.progress_text_color);
		// When the view attaches, PreferenceView's accent color subscription sets infoView's text
		// color again.
		infoView.setTextColor(colorStateList);
	}

	/**
	 * preferences must be set before this is called. The getter hook rewrites the stored value
	 * before it is returned: a hook that adds 1 turns a stored 4 into 5. With no hook, the stored
	 * value is returned as is.
	 */
	public int getProgress()
	{
		int preferenceProgress = preferences.getInt(key, defaultProgress);

		return (getterHook != null)? getterHook.call(preferenceProgress) : preferenceProgress;
	}

	public void setProgress(int progress)
	{
		// The value is stored first and then the label is updated. onProgressChangedListener is
		// not called here, only from the dialog listener.
		preferences.putInt(key, progress);

		setProgressLabel(progress);
	}

	public void showDialog()
	{
		showProgressDialog(min, max, progress);
	}

	public void showProgressDialog(int min, int max, int progress)
	{
		// Does nothing when the context is not a BaseActivity, because the dialog needs that
		// activity's FragmentManager.
		if (!(getContext() instanceof BaseActivity)) return;

		FragmentManager fragmentManager = ((BaseActivity) getContext()).getFragmentManager();

		NumberPickerDialog.newInstance(min, max, progress, dialogTitle, dialogMessage)
				.setListener(SeekBarProgressListener.create(this))
				.show(fragmentManager, "progress_dialog");
	}

	@Override
	public void refresh()
	{
		if (preferences == null) return;

		// The label shows the hook-adjusted value, and the progress field takes that value too, so
		// the next dialog opens on it.
		setProgressLabel(getProgress());
	}

	private void setProgressLabel(int progress)
	{
		this. progress = progress;

		String formattedValue;
		// The formatter takes precedence over the format string. For example, the format "%d min"
		// with 15 gives "15 min", and with neither set, 15 shows as "15".
		if (progressFormatter != null)
		{
			formattedValue = progressFormatter.call(progress);
		}
		else if (!TextUtils.isEmpty(progressFormat))
		{
			formattedValue = String.format(progressFormat, progress);
		}
		else
		{
			formattedValue = String.valueOf(progress);
		}

		setInfo(formattedValue);
	}

	public void setDefaultProgress(int defaultProgress)
	{
		this.defaultProgress = defaultProgress;
	}

	public void setMin(int min)
	{
		this.min = min;
	}

	public void setMax(int max)
	{
		this.max = max;
	}

	public void setDialogTitle(String dialogTitle)
	{
		this.dialogTitle = dialogTitle;
	}

	public void setDialogMessage(String dialogMessage)
	{
		this.dialogMessage = dialogMessage;
	}

	public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener)
	{
		this.onProgressChangedListener = onProgressChangedListener;
	}

	public void setGetterHook(Func1<Integer, Integer> getterHook)
	{
		this.getterHook = getterHook;
	}

	public void setProgressFormatter(Func1<Integer, String> progressFormatter)
	{
		this.progressFormatter = progressFormatter;
	}

	public void setProgressFormat(String progressFormat)
	{
		this.progressFormat = progressFormat;
	}

	public int getMin()
	{
		return min;
	}

	public int getMax()
	{
		return max;
	}

	public interface OnProgressChangedListener
	{
		void onProgressChanged(int progress);
	}
}
