/*
 * Resolves the circleDefault colour resource into a CircleView's DEFAULT_COLOR; the View-based
 * constructor just uses the view's context. Nothing is held, so unbind has nothing to release.
 */
package com.peltanex.iremember.legacy.views;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import app.shared.common.core.ColorIds;

public class CircleView_ViewBinding implements Unbinder {
    /** @deprecated */
    @Deprecated
    public CircleView_ViewBinding(CircleView target, View source) {
        this(target, source.getContext());
    }

    public CircleView_ViewBinding(CircleView target, Context context) {
        target.DEFAULT_COLOR = ContextCompat.getColor(context, ColorIds.circleDefault);
    }

    public void unbind() {
    }
}
