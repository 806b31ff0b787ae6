/*
 * Fills the five pixel dimensions that QuickLaunchView reads from resources. Its source-view
 * constructor only reuses that view's context.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

public class QuickLaunchView_ViewBinding implements Unbinder {

    @Deprecated
    public QuickLaunchView_ViewBinding(QuickLaunchView target, View source) {
        this(target, source.getContext());
    }

    public QuickLaunchView_ViewBinding(QuickLaunchView target, Context context) {
        Resources res = context.getResources();
        target.quickLaunchIconSize = res.getDimensionPixelSize(R.dimen.quick_launch_icon_size);
        target.quickLaunchIconSpacing = res.getDimensionPixelSize(R.dimen.quick_launch_icon_spacing);
        target.verticalPadding = res.getDimensionPixelSize(R.dimen.spacing_smaller);
        target.leftPadding = res.getDimensionPixelSize(R.dimen.spacing_huge);
        target.rightPadding = res.getDimensionPixelSize(R.dimen.spacing_smaller);
    }

    /**
     * There is nothing to release: only int dimension fields were set.
     */
    @Override public void unbind() { }
}
