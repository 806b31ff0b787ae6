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

        target.backgroundView = Utils.b(view, R.id.background, "field 'backgroundView'", ImageView.class);
        target.blurredBackgroundView = Utils.b(view, R.id.blurredBackground, "field 'blurredBackgroundView'", ImageView.class);
        target.blurredForegroundView = Utils.b(view, R.id.blurredForeground, "field 'blurredForegroundView'", ImageView.class);
        target.foregroundView = Utils.b(view, R.id.foreground, "field 'foregroundView'", ImageView.class);
        target.batteryView = Utils.b(view, R.id.battery, "field 'batteryView'", BatteryView.class);
        target.pagerView = Utils.b(view, R.id.pager, "field 'pagerView'", ViewPager.class);
        target.quickLauncherView = Utils.b(view, R.id.quickLauncher, "field 'quickLauncherView'", QuickLaunchView.class);
        target.backgroundColor = ContextCompat.getColor(view.getContext(), R.color.black);
    }
}
