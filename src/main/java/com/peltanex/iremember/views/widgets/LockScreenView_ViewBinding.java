/*
 * Fills LockScreenView's annotated fields from an inflated hierarchy and clears them again. The
 * constructor finds each view by id and requires it to exist with the expected type, then resolves
 * the black colour from resources. unbind nulls the seven view fields and leaves backgroundColor
 * untouched.
 */
package com.peltanex.iremember.views.widgets;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class LockScreenView_ViewBinding implements Unbinder {
    private LockScreenView target;

    public LockScreenView_ViewBinding(LockScreenView target, View view) {
        this.target = target;

        target.backgroundView = Utils.findRequiredViewAsType(view, R.id.background, "field 'backgroundView'", ImageView.class);
        target.blurredBackgroundView = Utils.findRequiredViewAsType(view, R.id.blurredBackground, "field 'blurredBackgroundView'", ImageView.class);
        target.blurredForegroundView = Utils.findRequiredViewAsType(view, R.id.blurredForeground, "field 'blurredForegroundView'", ImageView.class);
        target.foregroundView = Utils.findRequiredViewAsType(view, R.id.foreground, "field 'foregroundView'", ImageView.class);
        target.batteryView = Utils.findRequiredViewAsType(view, R.id.battery, "field 'batteryView'", BatteryView.class);
        target.pagerView = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pagerView'", ViewPager.class);
        target.quickLauncherView = Utils.findRequiredViewAsType(view, R.id.quickLauncher, "field 'quickLauncherView'", QuickLaunchView.class);
        target.backgroundColor = ContextCompat.getColor(view.getContext(), R.color.black);
    }

    @Override
    public void unbind() {
        LockScreenView target = this.target;
        // The target is dropped before the fields are cleared, so a second unbind call throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundView = null;
        target.blurredBackgroundView = null;
        target.blurredForegroundView = null;
        target.foregroundView = null;
        target.batteryView = null;
        target.pagerView = null;
        target.quickLauncherView = null;
    }
}
