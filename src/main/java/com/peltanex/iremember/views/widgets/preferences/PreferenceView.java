/*
 * Base preference row. It inflates a title, subtitle and info label, fills them from XML
 * attributes, and hides each label while its text is empty. While attached to a window, it follows
 * the app's accent color stream and tints the info label with each emitted color, sending stream
 * errors to the crash logger. Subclasses read and write their value through the preferences store
 * and key held here, and override refresh to redraw from the stored value.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.EncryptedPrefs;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PreferenceView extends LinearLayout implements PreferenceWidget
{
	@BindView(R.id.title)
	TextView titleView;

	@BindView(R.id.subtitle)
	TextView subtitleView;

	@BindView(R.id.infoContainer)
	FrameLayout infoContainer;

	@BindView(R.id.info)
	TextView infoView;

	/**
	 * Stays null until setPreferences is called; subclasses read and write values under key in
	 * this store.
	 */
	protected EncryptedPrefs preferences;
	protected String key;
	private Subscription subscription;

	public PreferenceView(Context context)
	{
		this(context, null);
	}

	public PreferenceView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// In the layout editor nothing is inflated or bound, so the label fields stay null there.
		if (isInEditMode()) return;

		inflate(context, R.layout.view_preference, this);
		// Binding must come after inflate, because it looks up the child views the layout has just
		// added.
		ButterKnife.bind(this);

		// applyAttributes recycles the TypedArray itself. attrs is null for the code-only
		// constructor, which leaves every attribute unset.
		applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.PreferenceView));
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// A new subscription is made on each attach. Colors are delivered on the main thread
		// because views may only be changed there.
		subscription = IRememberApp.getInstance(getContext())
				.getAccentColor()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(InfoColorAction.create(this), ErrorLogAction.getInstance());
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Unsubscribing on detach stops color updates to a view that is off screen and releases it
		// from the stream.
		if (subscription != null) subscription.unsubscribe();
		super.onDetachedFromWindow();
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

		// Re-checks visibility so that an empty subtitle collapses.
		updateSubtitleVisibility();
	}

	public void setSubtitle(CharSequence subtitle)
	{
		subtitleView.setText(subtitle);

		updateSubtitleVisibility();
	}

	public void setInfo(String info)
	{
		infoView.setText(info);

		updateInfoVisibility();
	}

	public void setInfo(CharSequence info)
	{
		infoView.setText(info);

		updateInfoVisibility();
	}

	public String getInfoText()
	{
		return infoView.getText().toString();
	}

	/**
	 * The third argument is the right-hand side, so the badge appears after the title text.
	 * Passing 0 for every side removes all of the title's compound drawables.
	 */
	public void setVisibleNewBadge(boolean visible)
	{
		if (visible)
		{
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new, 0);
		}
		else
		{
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void applyAttributes(TypedArray attributes)
	{
		// Indexes are those of the PreferenceView styleable: title, subtitle, info, new badge, key.
		key = attributes.getString(R.styleable.PreferenceView_key);
		titleView.setText(attributes.getString(R.styleable.PreferenceView_title));
		subtitleView.setText(attributes.getString(R.styleable.PreferenceView_subtitle));
		infoView.setText(attributes.getString(R.styleable.PreferenceView_info));

		setVisibleNewBadge(attributes.getBoolean(R.styleable.PreferenceView_newBadge, false));

		// The array is recycled before the visibility updates, which read only the views and not
		// the array.
		attributes.recycle();

		updateSubtitleVisibility();
		updateInfoVisibility();
	}

	private void updateSubtitleVisibility()
	{
		// For example, a null or "" subtitle gives GONE, so the row shrinks to its title; any text
		// gives VISIBLE.
		subtitleView.setVisibility(TextUtils.isEmpty(subtitleView.getText()) ? GONE : VISIBLE);
	}


	private void updateInfoVisibility()
	{
		infoView.setVisibility(TextUtils.isEmpty(infoView.getText()) ? GONE : VISIBLE);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Each label gets the state too, so state-dependent text colors follow the row.
		super.setEnabled(enabled);

		titleView.setEnabled(enabled);
		subtitleView.setEnabled(enabled);
		infoView.setEnabled(enabled);
	}

	/**
	 * Does nothing here; subclasses override it to redraw from the stored value.
	 */
	@Override
	public void refresh()
	{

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

	public void addInfoView(View view)
	{
		// The text label is hidden in favor of the added view. A later setInfo with non-empty text
		// makes it visible again beside that view.
		infoView.setVisibility(GONE);
		infoContainer.addView(view);
	}
}
