/*
 * Screen for choosing which apps may show notification previews on the lock screen, built on
 * AppSelectActivity. It sets the title, loads the stored list after dropping entries that no
 * longer resolve, and saves the adapter's full selection after every toggle.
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

public class NotificationPreviewAppSelectActivity extends AppSelectActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void setupActionBar(ActionBar actionBar) {
    super.setupActionBar(actionBar);

    actionBar.setTitle(R.string.label_pref_lock_noti_preview_apps);
  }

  @Override protected Observable<List<ActivityEntry>> loadSelectedApps() {
    // The repository read runs when this method is called, on the caller's thread; only the map
    // step runs on the new thread.
    return Observable
        .just(appRepository.getNotificationPreviewApps())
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
          // Writes back only when at least one entry was removed, so an unchanged list causes no
          // store write.
          if (removed) {
            appRepository.setNotificationPreviewApps(apps);
          }
          return apps;
        });
  }

  @Override protected void setAppSelected(int position, boolean selected) {
    super.setAppSelected(position, selected);

    // Stores the whole current selection, not just the toggled item, after super.setAppSelected
    // returns.
    appRepository.setNotificationPreviewApps(appInfoAdapter.getSelectedApps());
  }
}
