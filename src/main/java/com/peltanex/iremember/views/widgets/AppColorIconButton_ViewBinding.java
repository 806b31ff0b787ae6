/*
 * Binding for AppColorIconButton: it runs the ColorIconButton binding first, then resolves gray_a
 * into DEFAULT_DEACTIVATED_COLOR; the View constructor only forwards the view's Context.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.peltanex.iremember.R;

public class AppColorIconButton_ViewBinding extends ColorIconButton_ViewBinding {
  @Deprecated
  public AppColorIconButton_ViewBinding(AppColorIconButton target, View source) {
    this(target, source.getContext());
  }

  public AppColorIconButton_ViewBinding(AppColorIconButton target, Context context) {
    super(target, context);
    target.DEFAULT_DEACTIVATED_COLOR = ContextCompat.getColor(context, R.color.gray_a);
  }
}
