/*
 * A switch whose thumb and track tint lists are rebuilt from each primary color emitted while it
 * is attached. Both lists use the same three rows in the same order: disabled, checked, and a
 * catch-all. The thumb uses the color as is when checked, while the track uses it with reduced
 * alpha. Disabled and unchecked states use the neutral color resource.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import g.b.a.d.ColorIds;
import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorSwitch extends SwitchCompat {
    public Disposable subscription;

    public AppColorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyColors(Integer accentColor) throws Exception {
        Context context = getContext();
        setThumbTintList(createThumbTint(context, accentColor));
        setTrackTintList(createTrackTint(context, accentColor));
    }

    public final ColorStateList createThumbTint(Context context, int accentColor) {
        // ColorStateList picks the first row that matches, so the disabled row must stay ahead of
        // checked. A disabled, checked switch therefore shows neutral, and the empty last row
        // catches an enabled, unchecked switch.
        int[][] states = new int[3][];

        int disabled = ContextCompat.getColor(context, ColorIds.neutralColor);
        int enabled = accentColor;
        int normal = ContextCompat.getColor(context, ColorIds.neutralColor);

        states[0] = new int[]{-android.R.attr.state_enabled};  // Disabled
        states[1] = new int[]{android.R.attr.state_checked};   // Checked
        states[2] = new int[]{};                                   // Normal

        int[] colors = new int[]{disabled, enabled, normal};
        return new ColorStateList(states, colors);
    }

    public final ColorStateList createTrackTint(Context context, int accentColor) {
        int[][] states = new int[3][];

        int disabled = ContextCompat.getColor(context, ColorIds.neutralColor);
        // Alpha 100 out of 255 makes the checked track about 39% opaque; for example 0xFF2196F3
        // becomes 0x642196F3.
        int enabled = ColorUtils.setAlphaComponent(accentColor, 100);
        int normal = ContextCompat.getColor(context, ColorIds.neutralColor);

        states[0] = new int[]{-android.R.attr.state_enabled};  // Disabled
        states[1] = new int[]{android.R.attr.state_checked};   // Checked
        states[2] = new int[]{};                                   // Normal

        int[] colors = new int[]{disabled, enabled, normal};
        return new ColorStateList(states, colors);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach stores a new handle, which the next detach disposes.
        subscription = ColorStoreHolder.get(getContext())
                .getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyColors, Logger::logError);
    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }
}
