/*
 * Turns the AppBarLayout's vertical offset into EXPANDED or COLLAPSED events for onStateChanged.
 * Each callback compares the absolute offset with the previous one to get a scroll direction.
 * Inside the middle of the scroll range it reports the state that direction leads to, and it also
 * reports the fully open and fully collapsed ends. offsetState holds the last reported state, so a
 * state is not reported again until the other one occurs.
 */
package com.peltanex.iremember.views.widgets;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarListener implements AppBarLayout.OnOffsetChangedListener {
    private ScrollDirection scrollDirection = ScrollDirection.NONE;
    private AppBarState offsetState = AppBarState.NONE;
    /**
     * -1 means no offset has been seen yet; any absolute offset is larger, so the first callback
     * reads as UP.
     */
    private int previousOffset = -1;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        offset = Math.abs(offset);

        if (offset > previousOffset) {
            scrollDirection = ScrollDirection.UP;
        } else if (offset < previousOffset) {
            scrollDirection = ScrollDirection.DOWN;
        }

        // The band is strictly between 30% and 70% of the range. With a range of 200 that is
        // offsets 61 to 139: 100 after 80 reports COLLAPSED, and 100 after 120 reports EXPANDED.
        if ((scrollRange * 0.30) < offset && offset < (scrollRange * 0.70)) {
            if (previousOffset == -1) return;

            switch (scrollDirection) {
                case UP:
                    if (offsetState != AppBarState.COLLAPSED) {
                        onStateChanged(appBarLayout, AppBarState.COLLAPSED);
                    }
                    offsetState = AppBarState.COLLAPSED;
                    break;
                case DOWN:
                    if (offsetState != AppBarState.EXPANDED) {
                        onStateChanged(appBarLayout, AppBarState.EXPANDED);
                    }
                    offsetState = AppBarState.EXPANDED;
                    break;
            }
        }

        if (offset == 0 && offsetState != AppBarState.EXPANDED) {
            onStateChanged(appBarLayout, AppBarState.EXPANDED);
            offsetState = AppBarState.EXPANDED;
        } else if (offset >= appBarLayout.getTotalScrollRange() && offsetState != AppBarState.COLLAPSED) {
            onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            offsetState = AppBarState.COLLAPSED;
        }

        previousOffset = offset;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    public enum AppBarState {
        EXPANDED, COLLAPSED, NONE
    }

    public enum ScrollDirection {
        NONE, UP, DOWN
    }
}
