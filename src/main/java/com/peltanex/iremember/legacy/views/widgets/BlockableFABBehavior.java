/*
 * A floating-action-button behavior whose public blocked flag freezes its scroll reaction. While
 * blocked is true, nested scrolls are refused and scroll deltas are not passed to the superclass.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BlockableFABBehavior extends ScrollAwareFABBehavior {
    public boolean blocked;

    public BlockableFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning false means the coordinator sends no further callbacks for this scroll to the
        // behavior; blocked is checked first, so the superclass is not consulted at all.
        return !blocked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Covers scrolls that were accepted before blocked was set.
        if (!blocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }
}
