/*
 * Preference row for a boolean value shown by a switch. Tapping the row flips the value stored
 * under key, updates the switch and notifies an optional listener. Title, subtitle, key and
 * default come from XML attributes, and the subtitle is hidden while empty. isChecked and refresh
 * read the stored value through an optional getter hook, while toggle flips the raw stored value.
 * key and preferences must be set before a tap is handled.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.helpers.EncryptedPrefs;
import com.peltanex.iremember.views.widgets.AppColorSwitch;

import rx.functions.Func1;

public class SwitchPreferenceView extends LinearLayout implements PreferenceWidget
{
	private OnSwitchChangeListener onSwitchChangeListener;
	private Func1<Boolean, Boolean> getterHook;

	@BindView(R.id.title)
	TextView titleView;

	@BindView(R.id.subtitle)
	TextView subtitleView;

	@BindView(R.id.appColorSwitch)
	AppColorSwitch switchView;
	/**
	 * Used when nothing is stored under key, and shown on the switch until refresh runs.
	 */
	private boolean defaultChecked;
	protected String key;
	protected EncryptedPrefs preferences;

	public SwitchPreferenceView(Context context)
	{
		this(context, null);
	}

	public SwitchPreferenceView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SwitchPreferenceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.view_switch_preference, this);
		ButterKnife.bind(this);

		applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.SwitchPreferenceView));
	}

	public String getTitle()
	{
		return titleView.getText().toString();
	}

	public void setTitle(String title)
	{
		titleView.setText(title);
	}

	public String getSubtitle()
	{
		return subtitleView.getText().toString();
	}

	public void setSubtitle(String subtitle)
	{
		subtitleView.setText(subtitle);

		updateSubtitleVisibility();
	}

	public boolean isChecked()
	{
		boolean preferenceChecked = preferences.getBoolean(key, defaultChecked);
		// The hook rewrites the stored value: a hook that negates its input turns a stored true
		// into false.
		return (getterHook != null) ? getterHook.call(preferenceChecked) : preferenceChecked;
	}

	protected void applyAttributes(TypedArray attributes)
	{
		key = attributes.getString(R.styleable.SwitchPreferenceView_key);
		defaultChecked = attributes.getBoolean(R.styleable.SwitchPreferenceView_defaultChecked, false);
		titleView.setText(attributes.getString(R.styleable.SwitchPreferenceView_title));
		subtitleView.setText(attributes.getString(R.styleable.SwitchPreferenceView_subtitle));
		// The switch does not take taps itself, so they reach the row, whose click handler calls
		// toggle.
		switchView.setClickable(false);
		// Shows the default before any store is attached; refresh later replaces it.
		switchView.setChecked(defaultChecked);

		attributes.recycle();

		updateSubtitleVisibility();
	}

	private void updateSubtitleVisibility()
	{
		subtitleView.setVisibility(TextUtils.isEmpty(subtitleView.getText()) ? GONE : VISIBLE);
	}

	public void setChecked(boolean checked)
	{
		// Stores the value and updates the switch without calling onSwitchChangeListener, unlike
		// toggle.
		preferences.putBoolean(key, checked);
		switchView.setChecked(checked);
	}

	@OnClick
	public void toggle()
	{
		if (key == null) throw new IllegalStateException("must be called setKey(String) before called toggle()");
		if (preferences == null) throw new IllegalStateException("must be called setPreferences(MyTrayPreferences) before called toggle()");

		// Does nothing outside a BaseActivity; this is checked after the two required-state
		// checks.
		if (!(getContext() instanceof BaseActivity)) return;

		// Flips the raw stored value, not the hook-adjusted one. For example, a stored false, or a
		// default of false when nothing is stored, becomes true.
		boolean toggleValue = !preferences.getBoolean(key, defaultChecked);
		preferences.putBoolean(key, toggleValue);
		switchView.setChecked(toggleValue);

		// The listener runs after the new value has been stored and shown.
		if (onSwitchChangeListener != null) onSwitchChangeListener.onCheckedChanged(toggleValue);
	}

	@Override
	public void refresh()
	{
		if (preferences == null) return;

		// Shows the hook-adjusted value, which can differ from what toggle will flip.
		switchView.setChecked(isChecked());
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	@Override
	public void setPreferences(EncryptedPrefs preferences)
	{
		this.preferences = preferences;
	}

	public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener)
	{
		this.onSwitchChangeListener = onSwitchChangeListener;
	}

	public void setGetterHook(Func1<Boolean, Boolean> getterHook)
	{
		this.getterHook = getterHook;
	}

	public interface OnSwitchChangeListener
	{
		void onCheckedChanged(boolean checked);
	}
}
