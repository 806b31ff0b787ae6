/*
 * A CircularIconButton that follows the app's colors while attached: the accent stream drives a
 * background handler and the text color stream drives an icon handler, both on the main thread
 * with ErrorLogAction for errors. Detach ends both subscriptions.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.peltanex.iremember.IRememberApp;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorCircularIconButton extends CircularIconButton {

    private Subscription colorSubscription;
    private Subscription tintSubscription;

    public AppColorCircularIconButton(Context context) {
        super(context);
    }

    public AppColorCircularIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppColorCircularIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each stream gets its own subscription, kept in its own field so that each one can be
        // ended on detach.
        colorSubscription = IRememberApp.getInstance(getContext())
            .getAccentColor()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CircularIconButtonBackgroundColorAction.create(this), ErrorLogAction.getInstance());
        tintSubscription = IRememberApp.getInstance(getContext())
            .getTextColor()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CircularIconButtonIconColorAction.create(this), ErrorLogAction.getInstance());
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null checks cover a detach with no earlier attach; unsubscribing stops the streams
        // from updating a view that has left the window.
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        if (tintSubscription != null)
            tintSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
