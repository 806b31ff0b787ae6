package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.common.core.DrawableIds;
import app.base.common.core.LayoutIds;
import app.base.common.core.StyleableIds;
import app.base.common.core.ThemeColors;
import app.base.common.core.ui.views.preferences.PreferenceItem;
import app.base.common.core.util.Logger;
import app.base.common.core.util.MyTrayPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PreferenceView extends LinearLayout implements PreferenceItem {

    /**
     * Assigned by ButterKnife.bind in the constructor; in the layout editor preview the
     * constructor returns before binding, so these stay null there.
     */
    @BindView
    public TextView titleView;

    @BindView
    public TextView subtitleView;

    @BindView
    public TextView infoView;

    @BindView
    public FrameLayout infoContainer;

    /**
     * Store and key that subclasses use to read and write their value; key starts from the XML
     * attribute and is null if that attribute is absent.
     */
    public MyTrayPreferences preferences;
    public String key;
    /**
     * Theme color subscription, held from attach until detach.
     */
    public Disposable disposable;

    public PreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the editor preview nothing is inflated, bound or read from attributes.
        if (isInEditMode()) return;

        inflate(context, LayoutIds.view_preference, this);
        // Binding has to follow inflate, because the views are looked up inside the inflated
        // layout.
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PreferenceView);
        // applyAttributes recycles the array itself, so it must not be used after this call.
        applyAttributes(typedArray);
    }

    public void setInfo(String info) {
        infoView.setText(info);
        updateInfoVisibility();
    }

    public void setInfo(CharSequence info) {
        infoView.setText(info);
        updateInfoVisibility();
    }

    public String getInfoText() {
        return infoView.getText().toString();
    }

    public final void applyAttributes(TypedArray typedArray) {
        key = typedArray.getString(StyleableIds.PreferenceView_key);
        titleView.setText(typedArray.getString(StyleableIds.PreferenceView_title));
        subtitleView.setText(typedArray.getString(StyleableIds.PreferenceView_subtitle));
        infoView.setText(typedArray.getString(StyleableIds.PreferenceView_info));
        setVisibleNewBadge(typedArray.getBoolean(StyleableIds.PreferenceView_newBadge, false));
        // Recycled only after the last read; the visibility updates below work on the views, not
        // on the array.
        typedArray.recycle();
        updateSubtitleVisibility();
        updateInfoVisibility();
    }

    public final void updateInfoVisibility() {
        // Empty text collapses the info view so it takes no space, e.g. setInfo("") hides it and
        // setInfo("5") shows it.
        infoView.setVisibility(infoView.length() == 0 ? GONE : VISIBLE);
    }

    public final void updateSubtitleVisibility() {
        subtitleView.setVisibility(subtitleView.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setPreferences(MyTrayPreferences preferences) {
        this.preferences = preferences;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Nothing to refresh at this level; subclasses override this to show their stored value.
     */
    @Override
    public void reload() {

    }

    @Override
    public void onAttachedToWindow() {
        // Each emitted color is applied on the main thread; an error is logged and, being terminal
        // in RxJava, ends the updates.
        super.onAttachedToWindow();
        // Info text follows the app's theme color
        disposable = ThemeColors.from(getContext())
                .primaryColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setInfoColor, Logger::logError);
    }

    private void setInfoColor(Integer primaryColor) throws Exception {
        infoView.setTextColor(primaryColor);
    }

    @Override
    public void onDetachedFromWindow() {
        // The null check covers a detach with no subscription yet; disposing stops further color
        // updates to this view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Children follow the row's enabled state so their text can draw as disabled too.
        titleView.setEnabled(enabled);
        subtitleView.setEnabled(enabled);
        infoView.setEnabled(enabled);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        updateSubtitleVisibility();
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        updateSubtitleVisibility();
    }

    public String getSubtitle() {
        return subtitleView.getText().toString();
    }


    public void setVisibleNewBadge(boolean visible) {
        if (visible) {
            // The badge sits at the end of the title; passing all zeros clears every compound
            // drawable on it.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.new_badge_small, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void addInfoView(View target) {
        // The text view is hidden in favor of the added view, but a later setInfo with non-empty
        // text shows it again; each call adds one more child and keeps earlier ones.
        infoView.setVisibility(GONE);
        infoContainer.addView(target);
    }
}
