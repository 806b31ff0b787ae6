/*
 * A circular progress bar whose indeterminate drawable is tinted with each primary color emitted
 * while it is attached. SRC_ATOP recolors the drawn arc and keeps its shape and alpha. The
 * subscription made on attach is disposed on detach.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorProgressBar extends CircularProgressBar {
    public Disposable subscription;

    public AppColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyIndeterminateColor(Integer color) throws Exception {
        // setColorFilter replaces any earlier filter, so each later color overrides the previous
        // one rather than blending with it.
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = ColorStoreHolder.get(getContext()).
                getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyIndeterminateColor, Logger::logError);

    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }
}
