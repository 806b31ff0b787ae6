package com.peltanex.iremember.legacy.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.base.modules.legacy.ViewIds;

/**
 * The toolbar is optional, so layouts without one bind with a null toolbar.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    target.toolbar = Utils.findOptionalViewAsType(source, ViewIds.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
