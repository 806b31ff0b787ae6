/*
 * Fills the five dimension fields of a QuickLaunchView with pixel sizes read from the context's
 * resources; the View-based constructor delegates using the view's context.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import app.base.common.core.DimenRes;

public class QuickLaunchView_ViewBinding implements Unbinder {
    @Deprecated
    public QuickLaunchView_ViewBinding(QuickLaunchView target, View source) {
        this(target, source.getContext());
    }

    public QuickLaunchView_ViewBinding(QuickLaunchView target, Context context) {
        Resources res = context.getResources();
        target.quickLaunchIconSize = res.getDimensionPixelSize(DimenRes.quick_launch_icon_size);
        target.quickLaunchIconSpacing = res.getDimensionPixelSize(DimenRes.quick_launch_icon_spacing);
        target.verticalPadding = res.getDimensionPixelSize(DimenRes.quick_launch_padding);
        target.leftPadding = res.getDimensionPixelSize(DimenRes.quick_launch_left_padding);
        // Right padding reads the same resource as vertical padding.
        target.rightPadding = res.getDimensionPixelSize(DimenRes.quick_launch_padding);
    }

    /**
     * Nothing to release, since only int fields were set and no listeners or view references are
     * kept.
     */
    @Override
    public void unbind() {
    }
}
