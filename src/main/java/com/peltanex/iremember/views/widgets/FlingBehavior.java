package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior for the {@link AppBarLayout} that decides from the scroll position of a
 * {@link RecyclerView} below whether a fling was already consumed.
 */
public class FlingBehavior extends AppBarLayout.Behavior {


    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        // Targets other than a RecyclerView keep the consumed flag that was passed in.
        boolean newConsumed = consumed;
        // For example, velocityY -3000 on a list at offset 0 gives false, while the same fling at
        // offset 240, or any positive velocityY, gives true.
        if (target instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) target;
            // Only a fling back towards the top of a list that is already at its top is left unconsumed
            newConsumed = velocityY > 0 || list.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(parent, abl, target, velocityX,
                velocityY, newConsumed);
    }
}
