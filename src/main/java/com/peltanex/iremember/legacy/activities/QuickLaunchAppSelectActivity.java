/*
 * Lets the user choose apps for quick launch, reusing the AppSelectActivity list with a different
 * choice mode set on its adapter. The apps source reads the stored quick-launch list, then prunes
 * apps without package info on the io scheduler and saves the result if anything was removed. Each
 * selection change stores the adapter's full selection.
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
public class QuickLaunchAppSelectActivity extends AppSelectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base setup happens first. The notification preview
        // screen leaves this mode untouched, which is the only behavioural difference between the
        // two screens.
        appInfoAdapter.setChoiceMode(5);
    }

    @Override
    public void configureActionBar(ActionBar actionBar) {
        super.configureActionBar(actionBar);
        actionBar.setTitle(StringIds.quickLaunchTitleId);
    }

    @Override
    public Single<List<AppItem>> createAppsSource() {
        // The stored list is fetched eagerly when the Single is built; only the pruning map runs
        // on the io scheduler.
        return Single.just(appsPresenter.getQuickLaunchApps())
                .subscribeOn(Schedulers.io())
                .map(this::removeUnavailableApps);
    }

    @Override
    public void onAppSelectionChanged(int position, boolean selected) {
        super.onAppSelectionChanged(position, selected);
        // The whole selection is persisted on each change, so the stored order and content always
        // follow the adapter.
        appsPresenter.updateQuickLaunchApps(appInfoAdapter.getSelectedApps());
    }

    /**
     * Removes, in place, apps whose getPackageInfo returns null. It saves back only when at least
     * one was removed, so an untouched list causes no write.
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
            appsPresenter.updateQuickLaunchApps(apps);
        return apps;
    }
}
