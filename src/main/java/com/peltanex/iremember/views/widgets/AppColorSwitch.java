/*
 * Tints a SwitchCompat with the app's accent colour and follows each new colour while the view is
 * attached. On attach it subscribes to the accent-colour stream from IRememberApp and moves to the
 * main thread. From each value it rebuilds the thumb and track tint lists, and errors go to
 * ColorSwitchErrorLogger. Detaching unsubscribes, so the switch stops updating once it leaves the
 * window.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Switch that adapts to the current app accent color.
 */
public class AppColorSwitch extends SwitchCompat {

    /**
     * Set on attach and unsubscribed on detach; null before the first attach.
     */
    private Subscription subscription;

    public AppColorSwitch(Context context) {
        super(context);
    }

    public AppColorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppColorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = IRememberApp.getInstance(getContext()).getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(color -> {
                    Context context = getContext();
                    setThumbTintList(createThumbTintList(context, color));
                    setTrackTintList(createTrackTintList(context, color));
                }, ColorSwitchErrorLogger.getInstance());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Guards a detach that had no earlier attach, where no subscription exists.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    /**
     * A ColorStateList takes the first entry whose states all match, so the order matters.
     * Disabled gives gray_d; otherwise checked gives the tint; otherwise the empty set matches and
     * gives gray_d. A checked but disabled switch is therefore gray.
     */
    final ColorStateList createThumbTintList(Context context, int tintColor) {
        final int[][] states = new int[3][];
        final int[] colors = new int[3];
        colors[0] = ContextCompat.getColor(context, R.color.gray_d);
        states[0] = new int[] {-android.R.attr.state_enabled};
        colors[1] = tintColor;
        states[1] = new int[] {android.R.attr.state_checked};
        colors[2] = ContextCompat.getColor(context, R.color.gray_d);
        states[2] = new int[0];
        return new ColorStateList(states, colors);
    }

    final ColorStateList createTrackTintList(Context context, int tintColor) {
        final int[][] states = new int[3][];
        final int[] colors = new int[3];
        colors[0] = ContextCompat.getColor(context, R.color.gray_d);
        states[0] = new int[] {-android.R.attr.state_enabled};
        // An alpha of 100 out of 255 makes the checked track a translucent tint; for example
        // 0xFF2196F3 becomes 0x642196F3.
        colors[1] = ColorUtils.setAlphaComponent(tintColor, 100);
        states[1] = new int[] {android.R.attr.state_checked};
        colors[2] = ContextCompat.getColor(context, R.color.gray_d);
        states[2] = new int[0];
        return new ColorStateList(states, colors);
    }
}
