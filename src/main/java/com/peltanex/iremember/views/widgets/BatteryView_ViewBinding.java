/*
 * Binds BatteryView's two child views by id for ButterKnife and clears them again on unbind. The
 * constructor stores the target and assigns each field; unbind nulls them and refuses a second
 * call.
 */
package com.peltanex.iremember.views.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

/**
 * View binding for {@link BatteryView}
 */
public class BatteryView_ViewBinding implements Unbinder {
  private BatteryView target;



  public BatteryView_ViewBinding(BatteryView target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view found is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BatteryView target = this.target;
    // The target is cleared below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.iconView = null;
  }


}
