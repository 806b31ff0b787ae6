package com.peltanex.iremember.helpers;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the content above the soft keyboard: while enabled, the container's bottom padding is
 * the height the keyboard covers (the part of the screen below the window's visible frame).
 */
public class KeyboardPadding {

    private final View decorView;
    private final ViewGroup container;
    /**
     * A single listener instance, so every layout pass runs the same updatePadding.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::updatePadding;

    public KeyboardPadding(Activity activity, ViewGroup container) {
        this.decorView = activity.getWindow().getDecorView();
        this.container = container;
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    final void updatePadding() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // Example: heightPixels 2000 and visible.bottom 1200 give 800. With no keyboard the result
        // is 0, and max stops it from going negative.
        int covered = Math.max(0, decorView.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        // setPadding requests a new layout, which fires this listener again. Setting only on a
        // change stops a layout loop.
        if (container.getPaddingBottom() != covered) {
            container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), covered);
        }
    }
}
