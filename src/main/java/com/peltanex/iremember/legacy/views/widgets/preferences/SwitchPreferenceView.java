/*
 * Preference row with a title, a subtitle and a switch that mirrors a boolean stored under a key.
 * Tapping the row flips the stored value, updates the switch and notifies an optional listener.
 * reload copies the stored value, optionally remapped by a getter hook, into the switch; until
 * then the switch shows the XML default.
 */
package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltanex.iremember.legacy.activities.BaseActivity;
import com.peltanex.iremember.legacy.views.widgets.AppColorSwitch;

import app.base.common.core.LayoutIds;
import app.base.common.core.StyleableIds;
import app.base.common.core.ui.views.preferences.PreferenceItem;
import app.base.common.core.util.MyTrayPreferences;

import io.reactivex.functions.Function;

public class SwitchPreferenceView extends LinearLayout implements PreferenceItem {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean checked);
    }

    @BindView
    public TextView titleView;

    @BindView
    public TextView subtitleView;

    @BindView
    public AppColorSwitch switchView;

    public MyTrayPreferences preferences;
    public String key;
    /**
     * Value assumed when nothing is stored; it is also shown on the switch right after inflation.
     */
    public boolean defaultChecked;

    public OnSwitchChangeListener onSwitchChangeListener;
    /**
     * Remaps the stored value in isChecked, and so in reload; toggle does not use it.
     */
    public Function<Boolean, Boolean> getterHook;

    public SwitchPreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutIds.view_switch_preference, this);
        // The views must exist in the inflated layout before they can be bound.
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.SwitchPreferenceView);
        applyAttributes(typedArray);
    }

    public void applyAttributes(TypedArray typedArray) {
        key = typedArray.getString(StyleableIds.SwitchPreferenceView_key);
        defaultChecked = typedArray.getBoolean(StyleableIds.SwitchPreferenceView_defaultChecked, false);
        titleView.setText(typedArray.getString(StyleableIds.SwitchPreferenceView_title));
        subtitleView.setText(typedArray.getString(StyleableIds.SwitchPreferenceView_subtitle));
        // Clicks are handled by the whole row
        switchView.setClickable(false);
        // Shows the default before any preference is read; reload replaces it.
        switchView.setChecked(defaultChecked);
        typedArray.recycle();
        updateSubtitleVisibility();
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

    @Override
    public void reload() {
        // Skipped until preferences are set, since isChecked reads them.
        if (preferences != null) {
            switchView.setChecked(isChecked());
        }
    }

    @OnClick
    public void toggle() {
        // Both key and preferences must be set before the row is tapped, or the tap throws.
        if (key == null) {
            throw new IllegalStateException("must be called setKey(String) before called toggle()");
        }
        if (preferences == null) {
            throw new IllegalStateException("must be called setPreferences(MyTrayPreferences) before called toggle()");
        }

        // Outside a BaseActivity context the tap changes nothing.
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }
        // Negates the raw stored value, not the hooked one; e.g. with nothing stored and
        // defaultChecked false, true is stored and the switch turns on.
        boolean checked = !preferences.getBoolean(key, defaultChecked);
        preferences.putBoolean(key, checked);
        switchView.setChecked(checked);

        if (onSwitchChangeListener != null) {
            onSwitchChangeListener.onSwitchChanged(checked);
        }
    }

    public boolean isChecked() {
        boolean value = preferences.getBoolean(key, defaultChecked);
        if (getterHook == null) {
            return value;
        }

        try {
            // A throwing hook falls back to the stored value.
            return getterHook.apply(value);
        } catch (Exception e) {
            return value;
        }
    }

    public void setChecked(boolean checked) {
        // Unlike toggle, this writes without notifying the listener and needs no BaseActivity
        // context.
        preferences.putBoolean(key, checked);
        switchView.setChecked(checked);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public String getSubtitle() {
        return subtitleView.getText().toString();
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        updateSubtitleVisibility();
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public void setGetterHook(Function<Boolean, Boolean> getterHook) {
        this.getterHook = getterHook;
    }
}
