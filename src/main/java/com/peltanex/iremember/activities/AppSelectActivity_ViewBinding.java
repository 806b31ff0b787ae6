/*
 * Binds the four required views of AppSelectActivity after the base binding has looked up the
 * optional toolbar; a missing view makes its lookup throw.
 */
package com.peltanex.iremember.activities;

import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.AppColorFastScrollRecyclerView;

import butterknife.internal.Utils;

public class AppSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AppSelectActivity_ViewBinding(AppSelectActivity target, View source) {
    super(target, source);

    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ViewGroup.class);
    target.appsContainer = Utils.findRequiredViewAsType(source, R.id.appsContainer, "field 'appsContainer'", ViewGroup.class);
    target.selectedAppsView = Utils.findRequiredViewAsType(source, R.id.selectedAppsView, "field 'selectedAppsView'", RecyclerView.class);
    // The app list must be an AppColorFastScrollRecyclerView, or the typed lookup fails.
    target.appsView = Utils.findRequiredViewAsType(source, R.id.appsView, "field 'appsView'", AppColorFastScrollRecyclerView.class);
  }
}
