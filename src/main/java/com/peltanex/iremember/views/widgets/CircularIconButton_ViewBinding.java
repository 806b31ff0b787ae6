/*
 * Supplies CircularIconButton's default background colour from the white resource when ButterKnife
 * binds it. Only a resource value is copied, so unbind has nothing to clear.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

/**
 * View binding for {@link CircularIconButton}
 */
public class CircularIconButton_ViewBinding implements Unbinder {

    @Deprecated
    public CircularIconButton_ViewBinding(CircularIconButton target, View source) {
        // Kept for callers that pass a view; only that view's context is needed.
        this(target, source.getContext());
    }

    public CircularIconButton_ViewBinding(CircularIconButton target, Context context) {
        target.DEFAULT_BACKGROUND_COLOR = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public void unbind() {
    }
}
