/*
 * Copies ColorIconButton's default icon colour (black) and deactivated colour (gray_a) from
 * resources when ButterKnife binds it. Nothing but these values is set, so unbind is empty.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

/**
 * View binding for {@link ColorIconButton}
 */
public class ColorIconButton_ViewBinding implements Unbinder {

    @Deprecated
    public ColorIconButton_ViewBinding(ColorIconButton target, View source) {
        // Delegates with the view's context, which is all the colour lookups need.
        this(target, source.getContext());
    }

    public ColorIconButton_ViewBinding(ColorIconButton target, Context context) {
        target.DEFAULT_DEACTIVATED_COLOR = ContextCompat.getColor(context, R.color.gray_a);
        target.DEFAULT_ICON_COLOR = ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public void unbind() {
    }
}
