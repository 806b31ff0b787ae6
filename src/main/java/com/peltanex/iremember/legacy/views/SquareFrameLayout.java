package com.peltanex.iremember.legacy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height always follows its width.
 */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Uses the width for both dimensions so the layout stays square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the measured height equal the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
