/*
 * ButterKnife binding for AppColorCheckBox that only resolves the gray_7 color into its gray
 * field; the View constructor forwards the view's Context, and unbind has nothing to clear.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.R;

public class AppColorCheckBox_ViewBinding implements Unbinder {
  @Deprecated
  public AppColorCheckBox_ViewBinding(AppColorCheckBox target, View source) {
    this(target, source.getContext());
  }

  public AppColorCheckBox_ViewBinding(AppColorCheckBox target, Context context) {
    target.gray = ContextCompat.getColor(context, R.color.gray_7);
  }

  @Override
  public void unbind() {
  }
}
