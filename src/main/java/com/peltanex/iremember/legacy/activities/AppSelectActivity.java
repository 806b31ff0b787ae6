package com.peltanex.iremember.legacy.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltanex.iremember.legacy.views.adapters.AppInfoAdapter;
import com.peltanex.iremember.legacy.views.adapters.SelectedAppAdapter;
import com.peltanex.iremember.legacy.views.widgets.AppColorFastScrollRecyclerView;

import app.base.modules.legacy.LayoutIds;
import app.base.modules.legacy.apps.AppItem;
import app.base.modules.legacy.util.AppLoader;
import app.base.modules.legacy.util.AppsPresenter;
import app.base.modules.legacy.util.Logger;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base for screens that pick apps; subclasses supply the current selection through
 * createAppsSource.
 */
public abstract class AppSelectActivity
  extends BaseActivity {
  public AppsPresenter appsPresenter;
  public AppInfoAdapter appInfoAdapter;
  public SelectedAppAdapter selectedAppAdapter;

  @BindView
  public ViewGroup progressView;
  @BindView
  public ViewGroup appsContainer;
  @BindView
  public RecyclerView selectedAppsView;
  @BindView
  public AppColorFastScrollRecyclerView appsView;

  @Override
  public int getLayoutId() {
    return LayoutIds.activityAppSelect;
  }

  public abstract Single<List<AppItem>> createAppsSource();

  public Single<List<AppItem>> createAppsSingle() {
    return Single.create(this::loadAppsInto);
  }

  /**
   * A newly selected app appears at the head of the strip, so it scrolls back to position 0.
   */
  public void onAppSelectionChanged(int location, boolean selected) {
    if (selected) {
      selectedAppAdapter.addAt(location);
      selectedAppsView.smoothScrollToPosition(0);
    } else {
      selectedAppAdapter.removeAt(location);
    }
  }

  /**
   * Runs on the io scheduler; load failures go to onError instead of escaping the emitter.
   */
  private void loadAppsInto(SingleEmitter<List<AppItem>> emitter) throws Exception {
    try {
      List<AppItem> apps =
        AppLoader.loadApps(this);
      emitter.onSuccess(apps);
    } catch(Exception e) {
      emitter.onError(e);
    }
  }

  // Drops the app from the selection and updates both adapters
  public final void removeAppFromSelection(AppItem appItem) {
    List<AppItem> allApps = appInfoAdapter.getAllApps();
    int allAppsPosition = allApps.indexOf(appItem);
    // An app absent from the full list is ignored.
    if (allAppsPosition == -1) {
      return;
    }
    int position = appInfoAdapter
      .getSelectedApps()
      .indexOf(appItem);
    // Nothing changes unless the app is also in the selected list.
    if (position >= 0) {
      allApps.remove(allAppsPosition);
      appInfoAdapter.removeAt(position);
      selectedAppAdapter.removeAt(allAppsPosition);
    }
  }

  public final void showLoadedApps(List<AppItem> appItems) {
    appInfoAdapter.setAllApps(appItems);
    appInfoAdapter.refresh();
    progressView.setVisibility(View.GONE);
    appsContainer.setVisibility(View.VISIBLE);
    selectedAppAdapter.setOnAppClickListener(this::removeAppFromSelection);
  }

  public final void updateSelectedApps(List<AppItem> selected) {
    appInfoAdapter.setSelectedApps(selected);
    selectedAppAdapter.setApps(selected);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appsPresenter = new AppsPresenter(this);
    appInfoAdapter = new AppInfoAdapter(this);
    selectedAppAdapter = new SelectedAppAdapter(this);
    appInfoAdapter.setSelectionListener(this::onAppSelectionChanged);
    appsView.setAdapter(appInfoAdapter);
    appsView.setLayoutManager(new LinearLayoutManager(this));
    selectedAppsView.setAdapter(selectedAppAdapter);
    selectedAppsView.setLayoutManager(
      new LinearLayoutManager(this,
        RecyclerView.HORIZONTAL, false));
    // The selection source keeps its own subscription thread; only results are moved to the main
    // thread.
    createAppsSource()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::updateSelectedApps, Logger::logError);
    // The two loads run independently, so the selection may arrive before or after the full app
    // list.
    createAppsSingle()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::showLoadedApps, Logger::logError);
  }
}
