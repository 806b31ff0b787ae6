/*
 * Attaches LockScreenView to its inflated layout. The constructor finds the four image layers, the
 * battery view, the pager and the quick launcher by id, each one required and type-checked, and
 * resolves the background color resource. unbind nulls the view fields and throws on a second
 * call; backgroundColor is an int and keeps its value.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.memo.lock.core.ColorIds;
import app.memo.lock.core.ViewIds;

public class LockScreenView_ViewBinding implements Unbinder {
  private LockScreenView target;

  public LockScreenView_ViewBinding(final LockScreenView target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredViewAsType(source, ViewIds.background_view, "field 'backgroundView'", ImageView.class);
    target.blurredBackgroundView = Utils.findRequiredViewAsType(source, ViewIds.blurred_background_view, "field 'blurredBackgroundView'", ImageView.class);
    target.blurredForegroundView = Utils.findRequiredViewAsType(source, ViewIds.blurred_foreground_view, "field 'blurredForegroundView'", ImageView.class);
    target.foregroundView = Utils.findRequiredViewAsType(source, ViewIds.foreground_view, "field 'foregroundView'", ImageView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, ViewIds.battery_view, "field 'batteryView'", BatteryView.class);
    target.pagerView = Utils.findRequiredViewAsType(source, ViewIds.pager_view, "field 'pagerView'", ViewPager.class);
    target.quickLauncherView = Utils.findRequiredViewAsType(source, ViewIds.quick_launcher_view, "field 'quickLauncherView'", QuickLaunchView.class);
    Context context = source.getContext();
    // ContextCompat.getColor returns the resolved ARGB value, which init combines with the
    // background alpha setting to build the placeholder drawable.
    target.backgroundColor = ContextCompat.getColor(context, ColorIds.background);
  }

  @Override
  public void unbind() {
    LockScreenView target = this.target;
    // Clearing target right after this check makes any later call throw.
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
