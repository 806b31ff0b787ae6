/*
 * ButterKnife binding that finds the indicator dots and the PIN lock view in the group's layout by
 * id and type, and clears both on unbind.
 */
package com.peltanex.iremember.views.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class AppColorPinLockGroup_ViewBinding implements Unbinder {
  private AppColorPinLockGroup target;

  public AppColorPinLockGroup_ViewBinding(AppColorPinLockGroup target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes findRequiredViewAsType throw with the field
    // named in its message.
    target.indicatorDots = Utils.findRequiredViewAsType(source, R.id.indicatorDots, "field 'indicatorDots'", AppColorIndicatorDots.class);
    target.pinLockView = Utils.findRequiredViewAsType(source, R.id.pinLock, "field 'pinLockView'", AppColorPinLockView.class);
  }

  @Override
  public void unbind() {
    AppColorPinLockGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorDots = null;
    target.pinLockView = null;
  }
}
