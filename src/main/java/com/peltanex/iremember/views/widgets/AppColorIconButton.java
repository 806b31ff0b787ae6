package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A ColorIconButton whose icon color follows the app's accent stream, delivered on the main thread
 * while attached and ended on detach.
 */
public class AppColorIconButton extends ColorIconButton {

    private Subscription colorSubscription;

    /**
     * Filled from gray_a by ButterKnife.bind in init.
     */
    @BindColor(R.color.gray_a) int DEFAULT_DEACTIVATED_COLOR;

    public AppColorIconButton(Context context) {
        // The shorter constructors chain down to the three-argument one with null attributes and
        // style 0.
        this(context, null);
    }

    public AppColorIconButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppColorIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the parent's init without calling super.init, so this override only binds
     * resources.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IconButtonColorAction.create(this), ErrorLogAction.getInstance());
    }

    void setAccentColor(int i) {
        // Calls super because this class's own setIconColor does nothing; this is the only path in
        // this class that changes the icon color.
        super.setIconColor(i);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    // The icon color follows the accent color only; outside calls are ignored.
    @Override
    public void setIconColor(int color) {}
}
