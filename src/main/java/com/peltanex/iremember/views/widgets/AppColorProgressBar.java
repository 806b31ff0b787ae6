/*
 * A circular progress bar whose indeterminate drawable is tinted with the app's accent color; the
 * accent stream is subscribed on the main thread at attach and ended at detach.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.peltanex.iremember.IRememberApp;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorProgressBar extends CircularProgressBar {

    private Subscription colorSubscription;

    public AppColorProgressBar(Context context) {
        super(context);
    }

    public AppColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppColorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProgressBarColorAction2.create(this), ErrorLogAction.getInstance());
    }

    void setAccentColor(Integer integer) {
        // SRC_ATOP paints the accent only over the drawable's visible pixels, so its shape stays
        // while the color changes.
        getIndeterminateDrawable().setColorFilter(integer.intValue(), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach with no earlier attach.
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
