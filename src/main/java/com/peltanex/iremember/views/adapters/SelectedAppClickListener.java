/*
 * Click listener holding one SelectedAppAdapter and the ActivityEntry of its row; each click goes,
 * with the clicked view, to the static SelectedAppAdapter.onSelectedAppClick, so the row's entry
 * is fixed when the listener is created.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;

import com.peltanex.iremember.model.ActivityEntry;

final class SelectedAppClickListener implements View.OnClickListener {

    private final SelectedAppAdapter adapter;
    private final ActivityEntry selectedApp;

    private SelectedAppClickListener(SelectedAppAdapter adapter, ActivityEntry selectedApp) {
        this.adapter = adapter;
        this.selectedApp = selectedApp;
    }

    public static View.OnClickListener create(SelectedAppAdapter adapter, ActivityEntry selectedApp) {
        return new SelectedAppClickListener(adapter, selectedApp);
    }

    @Override
    public void onClick(View v) {
        SelectedAppAdapter.onSelectedAppClick(adapter, selectedApp, v);
    }
}
