/*
 * An AppBarLayout behavior built on FlingBehavior that never claims touch events for the app bar
 * and declines every nested scroll while blocked.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link FlingBehavior} that never takes touch events and ignores nested scrolling while blocked.
 */
public final class CalendarBehavior extends FlingBehavior {

    private boolean blocked;

    public CalendarBehavior() {
        super();
    }

    public CalendarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Always returning false leaves touches to the children, so the app bar cannot be dragged
        // directly.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Declining here means the app bar gets no further nested-scroll callbacks for that
        // scroll.
        return !blocked && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }
}
