/*
 * Drawer navigation listener that forwards each selected menu item to onDrawerItemSelected on the
 * captured MainActivity.
 */
package com.peltanex.iremember.activities;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class MainActivityNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    private final MainActivity activity;

    private MainActivityNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    public static NavigationView.OnNavigationItemSelectedListener create(MainActivity activity) {
        return new MainActivityNavigationListener(activity);
    }

    @Override public boolean onNavigationItemSelected(MenuItem item) {
        // The returned boolean goes straight back to NavigationView, where true marks the item as
        // selected and false leaves the selection unchanged.
        return activity.onDrawerItemSelected(item);
    }
}
