/*
 * Lets the user choose which apps appear in notification previews, reusing the AppSelectActivity
 * list. The apps source reads the stored selection, then drops on the io scheduler any app whose
 * package info can no longer be found and saves the pruned list back. Every selection change then
 * writes the adapter's full selection through appsPresenter.
 */
package com.peltanex.iremember.legacy.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.common.base.core.StringIds;
import app.common.base.core.models.AppItem;

import java.util.Iterator;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a selectable list of installed apps.
 */
public class NotificationPreviewAppSelectActivity extends AppSelectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        super.configureActionBar(actionBar);
        actionBar.setTitle(StringIds.notiPreviewTitleId);
    }

    @Override
    public Single<List<AppItem>> createAppsSource() {
        // Single.just reads the stored list immediately, on the calling thread. Only the
        // removeUnavailableApps step runs on the io scheduler, after subscription.
        return Single.just(appsPresenter.getNotiPreviewApps())
                .subscribeOn(Schedulers.io())
                .map(this::removeUnavailableApps);
    }

    @Override
    public void onAppSelectionChanged(int position, boolean selected) {
        super.onAppSelectionChanged(position, selected);
        // On every toggle, the adapter's whole current selection replaces the stored list, not
        // just the changed position.
        appsPresenter.updateNotiPreviewApps(appInfoAdapter.getSelectedApps());
    }

    /**
     * Prunes the list in place through the iterator and returns that same list. The store is
     * rewritten only if something was removed: for example, three saved apps where one has null
     * package info leaves two, which are both saved and returned.
     */
    private List<AppItem> removeUnavailableApps(List<AppItem> apps) throws Exception {
        Iterator iterator = apps.iterator();
        boolean needUpdate = false;
        while (iterator.hasNext()) {
            AppItem app = (AppItem) iterator.next();
            if (app.getPackageInfo(this) == null) {
                needUpdate = true;
                iterator.remove();
            }
        }
        if (needUpdate)
            appsPresenter.updateNotiPreviewApps(apps);
        return apps;
    }
}
