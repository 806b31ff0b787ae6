/*
 * Fills PinLockGroup's indicator dots and PIN pad fields from the inflated layout by id, throwing
 * when either is missing or of another type. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.legacy.views.widgets.pinlock.IndicatorDots;
import com.peltanex.iremember.legacy.views.widgets.pinlock.PinLockView;

import app.memo.lock.core.ViewIds;

public class PinLockGroup_ViewBinding implements Unbinder {
  private PinLockGroup target;

  public PinLockGroup_ViewBinding(PinLockGroup target, View source) {
    this.target = target;

    target.indicatorDots = Utils.findRequiredViewAsType(source, ViewIds.indicator_dots, "field 'indicatorDots'", IndicatorDots.class);
    // No listeners are set here, so unbind only has to clear these two fields.
    target.pinLockView = Utils.findRequiredViewAsType(source, ViewIds.pin_lock_view, "field 'pinLockView'", PinLockView.class);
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
