/*
 * An icon button that tints its icon with the primary color stream. setIconColor is overridden to
 * do nothing, so callers outside cannot change the icon color. Only applyIconColor, reached from
 * the subscription made on attach, passes the color on to the superclass.
 * DEFAULT_DEACTIVATED_COLOR is filled by ButterKnife, and the subscription is disposed on detach.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindColor;
import butterknife.ButterKnife;

import g.b.a.d.ColorIds;
import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorIconButton extends ColorIconButton {
    @BindColor(ColorIds.deactivatedColor)
    public int DEFAULT_DEACTIVATED_COLOR;
    public Disposable subscription;

    public AppColorIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppColorIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the superclass setup hook with ButterKnife binding, which runs
     * AppColorIconButton_ViewBinding to set DEFAULT_DEACTIVATED_COLOR.
     */
    @Override
    public void initViews(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);
    }

    @Override
    public void setIconColor(int iconColor) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = ColorStoreHolder.get(getContext())
                .getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyIconColor, Logger::logError);

    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Must go through super, since this class's own setIconColor ignores its argument.
     */
    private void applyIconColor(int color) throws Exception {
        super.setIconColor(color);
    }
}
