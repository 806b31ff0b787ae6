package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Hides the FAB on downward scroll and shows it again on upward scroll.
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior
{


    public ScrollAwareFABBehavior(Context context, AttributeSet attrs)
    {
        super();
    }


    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout,
                                   final FloatingActionButton child,
                                   final View target,
                                   final int dxConsumed,
                                   final int dyConsumed,
                                   final int dxUnconsumed,
                                   final int dyUnconsumed)
    {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Uses only the consumed distance, so scrolling at a list edge does not toggle the button.
        if(dyConsumed > 0 && child.getVisibility() == View.VISIBLE)
        {
            // user scrolled down and the FAB is currently visible -> hide the FAB; INVISIBLE rather
            // than hide()'s GONE, since nested scrolls skip GONE children and it would never show
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        }
        else if(dyConsumed < 0 && child.getVisibility() != View.VISIBLE)
        {
            // user scrolled up and the FAB is currently not visible -> show the FAB
            child.show();
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                           FloatingActionButton child,
                                           View directTargetChild,
                                           View target,
                                           int nestedScrollAxes)
    {
        // Ensure we react to vertical scrolling
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }





}
