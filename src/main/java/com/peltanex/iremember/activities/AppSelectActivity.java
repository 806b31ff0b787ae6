/*
 * Base screen for choosing apps: a vertical list of all launchable apps and a horizontal strip of
 * the selected ones. onCreate wires both adapters and starts two streams: the subclass's
 * loadSelectedApps for the saved selection, and createAppsSingle for the launcher apps on the io
 * scheduler. Both streams deliver on the main thread to listeners created with this activity.
 * Removing an app takes it out of the selected list, then notifies the full list's row and the
 * strip.
 */
package com.peltanex.iremember.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.views.adapters.AppInfoAdapter;
import com.peltanex.iremember.views.adapters.SelectedAppAdapter;
import com.peltanex.iremember.views.widgets.AppColorFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AppSelectActivity
  extends BaseActivity {
  protected LockScreenPrefs appRepository;
  protected AppInfoAdapter appInfoAdapter;
  public SelectedAppAdapter selectedAppAdapter;

  @BindView(R.id.progressView)
  public ViewGroup progressView;
  @BindView(R.id.appsContainer)
  public ViewGroup appsContainer;
  @BindView(R.id.selectedAppsView)
  public RecyclerView selectedAppsView;
  @BindView(R.id.appsView)
  public AppColorFastScrollRecyclerView appsView;

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_app_select;
  }

  /**
   * Subclasses supply the saved selection. Its results are observed on the main thread, while the
   * scheduler it runs on is left to the subclass.
   */
  protected abstract Observable<List<ActivityEntry>> loadSelectedApps();

  public Observable<List<ActivityEntry>> createAppsSingle() {
    return Observable.create(AppSelectSelectionListener.create(this));
  }

  /**
   * location is a position in the selected list; an insert scrolls the strip back to its start so
   * the change is in view.
   */
  protected void setAppSelected(int location, boolean selected) {
    if (selected) {
      selectedAppAdapter.notifyItemInserted(location);
      selectedAppsView.smoothScrollToPosition(0);
    } else {
      selectedAppAdapter.notifyItemRemoved(location);
    }
  }

  /**
   * Runs on the io scheduler; load failures go to onError instead of escaping the emitter.
   * The launchable apps come sorted by label, which the fast-scroll sections follow.
   */
  void onAppSelectionUpdate(Subscriber<? super List<ActivityEntry>> emitter) {
    try {
      final PackageManager pm = getPackageManager();
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
      List<ActivityEntry> apps = new ArrayList<>();
      List<ResolveInfo> infos = pm.queryIntentActivities(launcher, 0);
      // Entries for which fromResolveInfo gives null are skipped, so the list can be shorter than
      // infos.
      Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));
      for (ResolveInfo info : infos) {
        ActivityEntry entry = ActivityEntry.fromResolveInfo(info);
        if (entry != null) apps.add(entry);
      }
      // A single list is emitted, empty when no launcher activity is found, then the stream
      // completes.
      emitter.onNext(apps);
      emitter.onCompleted();
    } catch(Exception e) {
      emitter.onError(e);
    }
  }

  // Drops the app from the selection and updates both adapters
  public final void removeSelection(ActivityEntry appItem) {
    // indexOf relies on ActivityEntry.equals; an app missing from the full list is ignored.
    List<ActivityEntry> allApps = appInfoAdapter.getAppInfos();
    int allAppsPosition = allApps.indexOf(appItem);
    if (allAppsPosition == -1) {
      return;
    }
    int position = appInfoAdapter
      .getSelectedApps()
      .indexOf(appItem);
    // An app that is in the full list but not selected changes nothing.
    if (position >= 0) {
      // The entry is removed before the notices so the strip's removal matches its data.
      appInfoAdapter.getSelectedApps().remove(position);
      appInfoAdapter.notifyItemChanged(allAppsPosition);
      setAppSelected(position, false);
    }
  }

  /**
   * The remover listener is set on each call, so removal from the strip is wired once the full
   * list has been shown.
   */
  public final void showApps(List<ActivityEntry> appItems) {
    appInfoAdapter.setAppInfos(appItems);
    appInfoAdapter.notifyDataSetChanged();
    progressView.setVisibility(View.GONE);
    appsContainer.setVisibility(View.VISIBLE);
    selectedAppAdapter.setListener(AppSelectItemRemover.create(this));
  }

  /**
   * Both adapters receive the same list object and redraw fully.
   */
  public final void updateAdapters(List<ActivityEntry> selected) {
    appInfoAdapter.setSelectedApps(selected);
    selectedAppAdapter.setSelectedApps(selected);
    appInfoAdapter.notifyDataSetChanged();
    selectedAppAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appRepository = new LockScreenPrefs(this);
    appInfoAdapter = new AppInfoAdapter(this);
    selectedAppAdapter = new SelectedAppAdapter(this);
    // Seeds the strip with the full-list adapter's selection list before any data arrives.
    selectedAppAdapter.setSelectedApps(appInfoAdapter.getSelectedApps());
    appInfoAdapter.setListener(AppSelectToggleListener.create(this));
    appsView.setAdapter(appInfoAdapter);
    appsView.setLayoutManager(new LinearLayoutManager(this));
    selectedAppsView.setAdapter(selectedAppAdapter);
    selectedAppsView.setLayoutManager(
      new LinearLayoutManager(this,
        RecyclerView.HORIZONTAL, false));
    loadSelectedApps()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(AppSelectListListener.create(this), AppSelectErrorLogger.getInstance());
    // subscribeOn(io) runs the package query off the main thread, and observeOn brings the list
    // back to it.
    createAppsSingle()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(AppSelectListUpdater.create(this), AppSelectFallbackErrorLogger.getInstance());
  }
}
