/*
 * Binding for BatteryView that finds the text label and the icon by id in the inflated layout and
 * casts them. findRequiredViewAsType throws when either view is missing or has another type.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import g.b.a.d.ViewIds;

public class BatteryView_ViewBinding implements Unbinder {
    public BatteryView_ViewBinding(BatteryView target, View source) {
        target.textView = Utils.findRequiredViewAsType(source, ViewIds.textView, "field 'textView'", TextView.class);
        target.iconView = Utils.findRequiredViewAsType(source, ViewIds.iconView, "field 'iconView'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
