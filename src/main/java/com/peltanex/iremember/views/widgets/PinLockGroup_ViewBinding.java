/*
 * Binds PinLockGroup's two fields from an inflated hierarchy and clears them again. Each lookup
 * requires the id to exist with the expected type. unbind nulls both fields, and a second call
 * throws because the target has already been dropped.
 */
package com.peltanex.iremember.views.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.pinlock.IndicatorDots;
import com.peltanex.iremember.views.widgets.pinlock.PinLockView;

public class PinLockGroup_ViewBinding implements Unbinder {
    private PinLockGroup target;

    public PinLockGroup_ViewBinding(PinLockGroup target, View view) {
        this.target = target;

        target.indicatorDots = Utils.findRequiredViewAsType(view, R.id.indicatorDots, "field 'indicatorDots'", IndicatorDots.class);
        target.pinLockView = Utils.findRequiredViewAsType(view, R.id.pinLock, "field 'pinLockView'", PinLockView.class);
    }

    @Override
    public void unbind() {
        PinLockGroup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorDots = null;
        target.pinLockView = null;
    }
}
