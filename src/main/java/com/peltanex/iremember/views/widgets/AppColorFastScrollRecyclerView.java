/*
 * A fast-scroll RecyclerView whose scroll popup background and thumb follow the app's accent color
 * while attached. Attach opens two subscriptions, both to the accent stream and both delivered on
 * the main thread; detach ends both.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.peltanex.iremember.IRememberApp;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorFastScrollRecyclerView extends FastScrollRecyclerView {

    private Subscription colorSubscription;
    private Subscription tintSubscription;

    public AppColorFastScrollRecyclerView(Context context) {
        super(context);
    }

    public AppColorFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppColorFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FastScrollColorAction.create(this), ErrorLogAction.getInstance());
        // This second subscription also reads getAccentColor, not the text color, so each accent
        // change reaches both handlers.
        tintSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FastScrollAltColorAction.create(this), ErrorLogAction.getInstance());
    }

    void setFastScrollColor(Integer integer) {
        setPopupBgColor(integer);
        setThumbColor(integer);
    }

    /**
     * setFastScrollAltColor does the same work as setFastScrollColor, so whichever runs last
     * leaves the same popup and thumb colors.
     */
    void setFastScrollAltColor(Integer integer) {
        setPopupBgColor(integer);
        setThumbColor(integer);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null checks cover a detach with no earlier attach.
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        if (tintSubscription != null)
            tintSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
