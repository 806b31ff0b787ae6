/*
 * A PinLockView whose key text and pressed delete button take the app's accent color; the accent
 * stream is subscribed at attach and ended at detach, with ErrorLogAction reporting errors.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.views.widgets.pinlock.PinLockView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorPinLockView extends PinLockView {

    private Subscription colorSubscription;

    public AppColorPinLockView(Context context) {
        super(context);
    }

    public AppColorPinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppColorPinLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeOn moves each accent value onto the main thread before the handler receives it.
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PinLockViewColorAction.create(this), ErrorLogAction.getInstance());
    }

    void setAccentColor(Integer integer) {
        setDeleteButtonPressedColor(integer);
        setTextColor(integer);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach with no earlier attach.
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
