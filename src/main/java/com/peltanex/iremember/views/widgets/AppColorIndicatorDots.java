/*
 * PIN indicator dots whose filled dots take the app's accent color. The view records the filled
 * count and the latest accent, so a color that arrives later can redraw the same count. It keeps
 * its own pin length and subscribes to the accent stream from attach to detach.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.views.widgets.pinlock.IndicatorDots;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorIndicatorDots extends IndicatorDots {

    private Subscription colorSubscription;
    /**
     * -1 means no accent has arrived yet; since -1 is also the int for opaque white, a white
     * accent takes the same untinted path.
     */
    int tintColor = -1;
    int filledCount = 0;
    private int pinLength;

    public AppColorIndicatorDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppColorIndicatorDots(Context context) {
        this(context, null);
    }

    public AppColorIndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each call first resets every child to empty, then fills the first currentLength dots; for
     * example, 6 dots and length 3 give dots 0 to 2 filled and 3 to 5 empty. getChildAt returns
     * null past the last child, so a length above the child count fills only the dots that exist.
     */
    @Override
    protected void updateFilledDots(int currentLength) {
        filledCount = currentLength;
        if (currentLength > 0) {
            // Full or intermediate state
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                setEmptyBackground(v);
            }
            for (int i = 0; i < currentLength; i++) {
                View v = getChildAt(i);
                if (v != null) {
                    setFilledBackground(v);
                }
            }
        } else {
            // Empty state
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                setEmptyBackground(v);
            }
        }
    }

    private void setEmptyBackground(View v) {
        v.setBackgroundResource(dotEmptyBackground);
    }

    private void setFilledBackground(View v) {
        // With an accent set, a fresh copy of the filled drawable is tinted with SRC_ATOP, which
        // paints over its visible pixels; otherwise the plain resource is used.
        if (tintColor != -1) {
            final Drawable drawable = ContextCompat.getDrawable(getContext(), dotFilledBackground);
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            v.setBackground(drawable);
        } else {
            v.setBackgroundResource(dotFilledBackground);
        }
    }

    @Override
    public int getPinLength() {
        return pinLength;
    }

    @Override
    public void setPinLength(int pinLength) {
        // The field is set before the dots are rebuilt, so anything that reads getPinLength during
        // initView sees the new length.
        this.pinLength = pinLength;
        removeAllViews();
        initView(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IndicatorDotsColorAction.create(this), ErrorLogAction.getInstance());
    }

    // Stores the accent color and redraws the dots already filled.
    void setAccentColor(Integer integer) {
        tintColor = integer;
        updateFilledDots(filledCount);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
