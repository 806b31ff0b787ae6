/*
 * Gives each RecyclerView item offsets so that the gaps between grid columns are equal and the
 * cells keep equal widths. The column is the adapter position modulo spanCount.
 */
package com.peltanex.iremember.views.widgets.pinlock;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: each cell gets horizontalSpace between columns and verticalSpace between rows, and
 * around the outer cells too when includeEdge is set.
 */
public class CustomRecyclerViewAnimator extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;
    private final boolean includeEdge;

    public CustomRecyclerViewAnimator(int horizontalSpace, int verticalSpace, int spanCount, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Each column takes its share so that the edges and the gaps all equal
            // horizontalSpace: with 3 columns and a space of 30, the left/right offsets are 30/10,
            // 20/20 and 10/30.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
            outRect.right = (column + 1) * horizontalSpace / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpace;
            }
            outRect.bottom = verticalSpace;
        } else {
            // Without edges the gaps still add up to horizontalSpace: 3 columns and a space of 30
            // give 0/20, 10/10 and 20/0.
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpace;
            }
        }
    }
}
