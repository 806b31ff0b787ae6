/*
 * ButterKnife binding for CircleView: it resolves the white colour resource through the context
 * and writes it into DEFAULT_COLOR. There are no views to release, so unbind does nothing.
 */
package com.peltanex.iremember.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

public class CircleView_ViewBinding implements Unbinder {
    @Deprecated
    public CircleView_ViewBinding(CircleView target, View source) {
        this(target, source.getContext());
    }

    public CircleView_ViewBinding(CircleView target, Context context) {
        target.DEFAULT_COLOR = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public void unbind() {
    }
}
