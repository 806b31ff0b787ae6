/*
 * Draws a drawable divider above each RecyclerView item except the first, and reserves space for
 * it. The constructor loads the drawable and reads its padding, which onDraw uses to inset the
 * divider sideways and to extend it vertically. getItemOffsets reserves the divider's intrinsic
 * height above items from adapter position 1 on, and the same height below the last item. onDraw
 * then paints a divider in the gap above each attached child after index 0. The divider spans the
 * full width when the drawable has no intrinsic width, and is centred at its own width otherwise.
 */
package com.peltanex.iremember.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;

    public DividerItemDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
        Rect rect = new Rect();
        // getPadding returns false when the drawable has no padding, and then all four padding
        // fields stay 0.
        if (divider.getPadding(rect)) {
            paddingTop = rect.top;
            paddingLeft = rect.left;
            paddingRight = rect.right;
            paddingBottom = rect.bottom;
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider != null) {
            int position = parent.getChildAdapterPosition(view);
            // -1 means the view has no adapter position
            if (position != -1 && position != 0) {
                outRect.top = divider.getIntrinsicHeight();
                // With 5 items, position 4 gets both top and bottom offsets equal to the divider
                // height.
                if (position == (state.getItemCount() - 1)) {
                    outRect.bottom = outRect.top;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int dividerWidth = divider.getIntrinsicWidth();
        int dividerHeight = divider.getIntrinsicHeight();

        int childCount = parent.getChildCount();

        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        int center = (right + left) / 2;

        // Index 0 is the first attached child, not adapter position 0, so no divider is painted
        // above whichever child is first on screen.
        for (int i = 1; i < childCount; i++) {
            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            // Example: child top 300, no margin, divider height 2, no translation, paddingTop 0
            // gives top 298 and bottom 300. Adding translationY keeps the divider with a child
            // that is animating.
            int top = view.getTop() - params.topMargin - dividerHeight + Math.round(view.getTranslationY()) - paddingTop;

            int bottom = top + dividerHeight + paddingBottom;


            // An intrinsic width of -1 means the drawable has no intrinsic width, so it is
            // stretched between the padded left and right edges.
            if (dividerWidth == -1) {
                divider.setBounds(left, top, right, bottom);
            } else {
                // With left 0, right 1080 and divider width 100, the centre is 540 and the bounds
                // run from 490 to 590.
                divider.setBounds(center - dividerWidth / 2, top, center + dividerWidth / 2, bottom);
            }

            divider.draw(canvas);

        }

    }
}
