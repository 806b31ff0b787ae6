/*
 * Binds MainActivity's drawer, navigation, app bar, calendar, background and input views by id
 * onto the activity, after the superclass binding runs. Most views use the typed required lookup,
 * and two are fetched with plain findViewById. The input field is found once, cast to
 * BackPressEditText for the activity field and given an editor-action listener that delegates to
 * the activity.
 */
package com.peltanex.iremember.legacy.activities;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.peltanex.iremember.legacy.views.widgets.BackPressEditText;
import com.peltanex.iremember.legacy.views.widgets.calendar.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import bindings.internal.ButterKnifeFinder;

import app.common.base.core.ViewIds;

public final class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the input view that the editor-action listener is attached to.
     */
    public View inputEditView;

    public MainActivity_ViewBinding(final MainActivity activity, View view) {
        super(activity, view);
        activity.drawerLayout = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.drawerLayoutId, "field 'drawerLayout'", DrawerLayout.class);
        activity.navigationView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.navigationViewId, "field 'navigationView'", NavigationView.class);
        activity.container = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.containerId, "field 'container'", ViewGroup.class);
        activity.appBarLayout = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.appBarLayoutId, "field 'appBarLayout'", AppBarLayout.class);
        activity.collapsingToolbar = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.collapsingToolbarId, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        activity.selectedDateView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.selectedDateViewId, "field 'selectedDateView'", TextView.class);
        activity.titleView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.titleViewId, "field 'titleView'", ImageView.class);
        activity.backgroundView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.backgroundViewId, "field 'backgroundView'", ImageView.class);
        // The foreground view skips the finder and uses findViewById directly. It is therefore
        // neither type-checked nor described, and it is null when the layout lacks this id.
        activity.foregroundView = view.findViewById(ViewIds.foregroundViewId);
        activity.calendarContainer = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.calendarContainerId, "field 'calendarContainer'", ViewGroup.class);
        activity.dateView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.dateViewId, "field 'dateView'", TextView.class);
        activity.calendarView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.calendarViewId, "field 'calendarView'", CompactCalendarView.class);
        // itShadow is bound in the same untyped way, so it is null in any layout that does not
        // contain it.
        activity.itShadow = view.findViewById(ViewIds.itShadowId);
        activity.writeContainer = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.writeContainerId, "field 'writeContainer'", ViewGroup.class);
        // The description names only the method, yet the next line also fills inputView from this
        // same view, so one lookup serves both the field and the listener.
        View inputEditId = ButterKnifeFinder.findRequiredView(view, ViewIds.inputEditId, "method 'onEditorAction'");
        activity.inputView = ButterKnifeFinder.castRequiredView(inputEditId, ViewIds.inputEditId, "field 'inputView'", BackPressEditText.class);
        this.inputEditView = inputEditId;
        ((TextView) inputEditId).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only actionId is forwarded; the TextView and KeyEvent are dropped. The
                // activity's boolean result tells the TextView whether the action was handled.
                return activity.onEditorAction(actionId);
            }
        });
    }
}
