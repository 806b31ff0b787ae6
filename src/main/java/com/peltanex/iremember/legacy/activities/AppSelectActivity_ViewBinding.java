package com.peltanex.iremember.legacy.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltanex.iremember.legacy.views.widgets.AppColorFastScrollRecyclerView;

import butterknife.internal.Utils;

import app.base.modules.legacy.ViewIds;

/**
 * All four views are required; a missing one throws during binding.
 */
public class AppSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AppSelectActivity_ViewBinding(AppSelectActivity target, View source) {
    super(target, source);

    target.progressView = Utils.findRequiredViewAsType(source, ViewIds.progressView, "field 'progressView'", ViewGroup.class);
    target.appsContainer = Utils.findRequiredViewAsType(source, ViewIds.appsContainer, "field 'appsContainer'", ViewGroup.class);
    target.selectedAppsView = Utils.findRequiredViewAsType(source, ViewIds.selectedAppsView, "field 'selectedAppsView'", RecyclerView.class);
    target.appsView = Utils.findRequiredViewAsType(source, ViewIds.appsView, "field 'appsView'", AppColorFastScrollRecyclerView.class);
  }
}
