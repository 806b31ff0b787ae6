/*
 * Global layout listener that calls MainActivity.onContainerLayoutA with the activity and
 * container captured at creation.
 */
package com.peltanex.iremember.activities;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class MainActivityLayoutListenerA implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MainActivity activity;
    private final ViewGroup container;

    private MainActivityLayoutListenerA(MainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(MainActivity activity, ViewGroup container) {
        return new MainActivityLayoutListenerA(activity, container);
    }

    /**
     * A view tree observer fires this on every layout pass until the listener is removed, so the
     * handler may run more than once.
     */
    @Override public void onGlobalLayout() {
        MainActivity.onContainerLayoutA(activity, container);
    }
}
