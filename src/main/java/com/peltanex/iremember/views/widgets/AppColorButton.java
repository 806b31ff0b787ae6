/*
 * A Button that follows the app's accent and text colors while it is attached to a window. On
 * attach it subscribes to both color streams from IRememberApp; each value is delivered on the
 * main thread to a handler built around this view, and ErrorLogAction reports stream errors. On
 * detach it ends both subscriptions.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.peltanex.iremember.IRememberApp;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorButton extends Button {

    private Subscription colorSubscription;
    private Subscription tintSubscription;

    public AppColorButton(Context context) {
        super(context);
    }

    public AppColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppColorButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeOn moves each color onto the main thread, where view state has to be changed; the
        // Subscription is kept so that detach can end it.
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ColorButtonUpdater.create(this), ErrorLogAction.getInstance());
        tintSubscription = IRememberApp.getInstance(getContext())
            .getTextColor()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ButtonTextColorAction.create(this), ErrorLogAction.getInstance());
    }

    // Tints the button background with the accent color.
    void updateColor(Integer integer) {
        // MULTIPLY scales each background pixel by the color, so white areas take the accent
        // exactly and darker areas stay darker.
        getBackground().setColorFilter(integer.intValue(), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null checks cover a detach that had no earlier attach.
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        if (tintSubscription != null)
            tintSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
