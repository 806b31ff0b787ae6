/*
 * Binds ClockView's time, separator and date text views by id for ButterKnife and nulls them on
 * unbind. Each lookup throws if the id is missing or the view is not a TextView. A second unbind
 * throws because the target has already been cleared.
 */
package com.peltanex.iremember.views.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

/**
 * View binding for {@link ClockView}
 */
public class ClockView_ViewBinding implements Unbinder {
  private ClockView target;



  public ClockView_ViewBinding(ClockView target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.timeSeparatorView = Utils.findRequiredViewAsType(source, R.id.timeSeparator, "field 'timeSeparatorView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the views can still be nulled.
    ClockView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.timeSeparatorView = null;
    target.dateView = null;
  }


}
