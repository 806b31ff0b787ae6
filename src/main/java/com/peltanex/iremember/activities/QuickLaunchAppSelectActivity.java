/*
 * Screen for choosing lock screen quick-launch apps on top of AppSelectActivity, with the
 * selection capped at five. It works like the notification preview screen but reads and writes the
 * quick launcher list.
 */
package com.peltanex.iremember.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.ActivityEntry;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class QuickLaunchAppSelectActivity extends AppSelectActivity {
  @Override protected void setupActionBar(ActionBar actionBar) {
    super.setupActionBar(actionBar);

    actionBar.setTitle(R.string.label_pref_lock_quick_launcher_apps);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Passes a selection limit of 5 to the adapter.
    appInfoAdapter.setMaxSelection(5);
  }

  @Override protected Observable<List<ActivityEntry>> loadSelectedApps() {
    // getQuickLauncherApps runs at call time on the calling thread; the filtering in map runs on a
    // new thread.
    return Observable
        .just(appRepository.getQuickLauncherApps())
        .subscribeOn(Schedulers.newThread())
        .map(apps -> {
          // Drop entries that no longer resolve and store the cleaned list
          Iterator<ActivityEntry> iterator = apps.iterator();
          boolean removed = false;
          while (iterator.hasNext()) {
            if (iterator.next().resolve(this) == null) {
              removed = true;
              iterator.remove();
            }
          }
          // Only a list that lost entries is saved back.
          if (removed) {
            appRepository.setQuickLauncherApps(apps);
          }
          return apps;
        });
  }

  @Override protected void setAppSelected(int position, boolean selected) {
    super.setAppSelected(position, selected);

    // Saves the adapter's full current selection each time one item changes.
    appRepository.setQuickLauncherApps(appInfoAdapter.getSelectedApps());
  }
}
