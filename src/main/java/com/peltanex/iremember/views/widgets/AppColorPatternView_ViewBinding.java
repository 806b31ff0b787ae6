/*
 * ButterKnife binding for AppColorPatternView that resolves the vertical and horizontal spacing
 * dimensions into whole pixel sizes; the View constructor forwards the view's Context, and unbind
 * has nothing to clear.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

public class AppColorPatternView_ViewBinding implements Unbinder {
  @Deprecated
  public AppColorPatternView_ViewBinding(AppColorPatternView target, View source) {
    this(target, source.getContext());
  }

  public AppColorPatternView_ViewBinding(AppColorPatternView target, Context context) {
    Resources res = context.getResources();
    target.VERTICAL_SPACING = res.getDimensionPixelSize(R.dimen.sv_vertical_spacing);
    target.HORIZONTAL_SPACING = res.getDimensionPixelSize(R.dimen.sv_horizontal_spacing);
  }

  @Override
  public void unbind() {
  }
}
