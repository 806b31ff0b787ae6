package com.peltanex.iremember.views.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

/**
 * View binding for {@link ClockView}
 */
public class ClockView_ViewBinding implements Unbinder {
  private ClockView target;



  public ClockView_ViewBinding(ClockView target, View source) {
    this.target = target;

    target.timeView = butterknife.a.c.b(source, R.id.time, "field 'timeView'", TextView.class);
    target.timeSeparatorView = butterknife.a.c.b(source, R.id.timeSeparator, "field 'timeSeparatorView'", TextView.class);
    target.dateView = butterknife.a.c.b(source, R.id.date, "field 'dateView'", TextView.class);
  }


}
