/*
 * Binding for AppColorIconButton: the parent binding runs first for the inherited fields, then the
 * deactivated color resource is resolved against the context into DEFAULT_DEACTIVATED_COLOR.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import g.b.a.d.ColorIds;

public class AppColorIconButton_ViewBinding extends ColorIconButton_ViewBinding {
    @Deprecated
    public AppColorIconButton_ViewBinding(AppColorIconButton target, View source) {
        this(target, source.getContext());
    }

    public AppColorIconButton_ViewBinding(AppColorIconButton target, Context context) {
        super(target, context);
        target.DEFAULT_DEACTIVATED_COLOR = ContextCompat.getColor(context, ColorIds.deactivatedColor);
    }
}
