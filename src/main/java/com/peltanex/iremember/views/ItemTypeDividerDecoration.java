/*
 * Divider decoration that uses the divider_it drawable and delegates every other view type to the
 * parent's offset rule. onDraw is inherited unchanged, so painting still follows child order and
 * not view type.
 */
package com.peltanex.iremember.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltanex.iremember.R;

/**
 * Divider item decoration that leaves no space for items with view type 100.
 */
public class ItemTypeDividerDecoration extends DividerItemDecoration {

    public ItemTypeDividerDecoration(Context context) {
        super(context, R.drawable.divider_it);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter's view type is checked before any offset is set, so type 100 gets an empty
        // rect.
        int viewType = parent.getAdapter().getItemViewType(position);
        if (viewType == 100) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
    }
}
