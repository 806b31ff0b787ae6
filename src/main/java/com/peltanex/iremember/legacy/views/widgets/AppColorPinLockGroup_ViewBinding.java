/*
 * Binding for AppColorPinLockGroup that finds the dots and the PIN pad by id under source and
 * casts them. findRequiredViewAsType throws if either view is missing or has another type, and
 * names the field in its message.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import g.b.a.d.ViewIds;

public class AppColorPinLockGroup_ViewBinding implements Unbinder {
    public AppColorPinLockGroup_ViewBinding(AppColorPinLockGroup target, View source) {
        target.indicatorDots = Utils.findRequiredViewAsType(source, ViewIds.indicatorDots, "field 'indicatorDots'", AppColorIndicatorDots.class);
        target.pinLockView = Utils.findRequiredViewAsType(source, ViewIds.pinLockView, "field 'pinLockView'", AppColorPinLockView.class);
    }

    @Override
    public void unbind() {

    }
}
