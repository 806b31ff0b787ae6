/*
 * Wraps ScrollAwareFABBehavior so that the button ignores nested scrolls while the blocked flag is
 * set. Refusing onStartNestedScroll keeps a new scroll from reaching the button. onNestedScroll
 * also checks the flag, so a scroll that began before blocking stops moving it.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link ScrollAwareFABBehavior} that ignores nested scrolling while it is blocked.
 */
public class BlockableFABBehavior extends ScrollAwareFABBehavior {

    private boolean blocked;

    public BlockableFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Short-circuit: when blocked, the parent behavior is not consulted at all.
        return !blocked && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (!blocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

}
