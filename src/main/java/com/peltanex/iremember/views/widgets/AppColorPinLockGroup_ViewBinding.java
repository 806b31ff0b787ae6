package com.peltanex.iremember.views.widgets;

import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

/**
 * Binding that finds the dots and keypad inside the inflated layout.
 */
public class AppColorPinLockGroup_ViewBinding implements Unbinder {
  private AppColorPinLockGroup target;

  public AppColorPinLockGroup_ViewBinding(AppColorPinLockGroup target, View source) {
    this.target = target;

    // Each lookup names its field so a missing or mistyped view gives a clear error.
    target.indicatorDots = butterknife.a.c.b(source, R.id.indicatorDots, "field 'indicatorDots'", AppColorIndicatorDots.class);
    target.pinLockView = butterknife.a.c.b(source, R.id.pinLock, "field 'pinLockView'", AppColorPinLockView.class);
  }
}
