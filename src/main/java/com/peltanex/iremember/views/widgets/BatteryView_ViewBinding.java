package com.peltanex.iremember.views.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

/**
 * View binding for {@link BatteryView}
 */
public class BatteryView_ViewBinding implements Unbinder {
  private BatteryView target;



  public BatteryView_ViewBinding(BatteryView target, View source) {
    this.target = target;

    target.textView = butterknife.a.c.b(source, R.id.text, "field 'textView'", TextView.class);
    target.iconView = butterknife.a.c.b(source, R.id.icon, "field 'iconView'", ImageView.class);
  }


}
