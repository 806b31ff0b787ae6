/*
 * A circular icon button that takes two colors from one ColorStore. Primary colors drive the
 * background and icon colors drive the icon, each through its own subscription observed on the
 * main thread. Both subscriptions are created on attach, and each is disposed on detach before the
 * superclass detaches.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import g.b.a.d.ColorStore;
import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorCircularIconButton extends CircularIconButton {
    public Disposable iconSubscription, backgroundSubscription;

    public AppColorCircularIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // One store lookup serves both streams.
        ColorStore colorStore = ColorStoreHolder.get(getContext());
        backgroundSubscription = colorStore.getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setBackgroundColor, Logger::logError);

        iconSubscription = colorStore.getIconColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setIconColor, Logger::logError);
    }

    @Override
    public void onDetachedFromWindow() {
        // Each handle is checked on its own, since both stay null until the first attach.
        if (backgroundSubscription != null) {
            backgroundSubscription.dispose();
        }
        if (iconSubscription != null) {
            iconSubscription.dispose();
        }
        super.onDetachedFromWindow();
    }
}
