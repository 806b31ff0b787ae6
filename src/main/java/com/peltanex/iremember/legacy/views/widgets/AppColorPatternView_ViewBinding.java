/*
 * Binding for AppColorPatternView that resolves the vertical and horizontal spacing dimensions to
 * whole pixels and writes them into the view's fields. The View-taking constructor only forwards
 * its context, and unbind has nothing to clear.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import g.b.a.d.DimenRes;

public class AppColorPatternView_ViewBinding implements Unbinder {
    @Deprecated
    public AppColorPatternView_ViewBinding(AppColorPatternView target, View source) {
        this(target, source.getContext());
    }

    public AppColorPatternView_ViewBinding(AppColorPatternView target, Context context) {
        Resources res = context.getResources();
        target.VERTICAL_SPACING = res.getDimensionPixelSize(DimenRes.verticalSpacing);
        target.HORIZONTAL_SPACING = res.getDimensionPixelSize(DimenRes.horizontalSpacing);
    }

    @Override
    public void unbind() {

    }
}
