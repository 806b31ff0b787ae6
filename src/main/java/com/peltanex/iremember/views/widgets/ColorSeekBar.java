/*
 * Tints the bar with the accent color from IRememberApp while it is attached to a window, handing
 * each color to ColorSeekBarUpdater on the main thread and errors to SeekBarErrorLogger.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.widget.SeekBar;

import com.peltanex.iremember.IRememberApp;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * SeekBar that tints its progress and thumb with the app color while attached
 */

public class ColorSeekBar extends SeekBar {

    private Subscription subscription;

    public ColorSeekBar(Context context) {
        super(context);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ColorSeekBarUpdater.create(this), SeekBarErrorLogger.getInstance());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null only if onAttachedToWindow never ran; unsubscribing before super stops colors from
        // reaching a detached bar.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }
}
