/*
 * A PIN pad whose digit text and pressed delete-button color follow the primary color stream. Each
 * emitted color is applied to both on the main thread. The subscription made on attach is disposed
 * on detach, so a detached pad stops updating.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.peltanex.iremember.legacy.views.widgets.pinlock.PinLockView;

import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorPinLockView extends PinLockView {
    public Disposable subscription;

    public AppColorPinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyColors(Integer colors) throws Exception {
        setDeleteButtonPressedColor(colors);
        setTextColor(colors);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stream errors go to Logger.logError instead of reaching the view.
        subscription = ColorStoreHolder.get(getContext()).
                getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyColors, Logger::logError);
    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }
}
