/*
 * ButterKnife.bind on AppColorCheckBox uses this binding to resolve the gray color resource
 * against the context and write it into the public field. unbind has nothing to release because
 * only an int is set.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import g.b.a.d.ColorIds;

public class AppColorCheckBox_ViewBinding implements Unbinder {
    @Deprecated
    public AppColorCheckBox_ViewBinding(AppColorCheckBox target, View source) {
        this(target, source.getContext());
    }

    public AppColorCheckBox_ViewBinding(AppColorCheckBox target, Context context) {
        target.gray = ContextCompat.getColor(context, ColorIds.gray);
    }

    @Override
    public void unbind() {

    }
}
