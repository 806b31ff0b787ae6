/*
 * Binds the lock screen preference screen's views onto a LockScreenPreferencesActivity and
 * connects its clickable rows to activity methods. The constructor runs the superclass binding
 * first, then looks up each preference view by its ViewIds entry and assigns it to the matching
 * activity field. Each row that also triggers an action is found as a plain View, cast to its
 * preference type for the activity field, kept in a field of this binding and given a click
 * listener that calls one activity method. The activity's preference fields are filled only by
 * this constructor, so it must run before the activity reads them.
 */
package com.peltanex.iremember.legacy.activities;

import android.view.View;

import com.peltanex.iremember.legacy.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SeekBarPreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SwitchPreferenceView;

import bindings.internal.ButterKnifeFinder;
import bindings.internal.ViewClickListener;

import app.common.base.core.ViewIds;

/**
 * Holds the eight views that received click listeners, so the binding keeps a reference to each
 * view it attached a listener to.
 */
public class LockScreenPreferencesActivity_ViewBinding extends BaseActivity_ViewBinding {
    public View unlockWhenCallView;
    public View notiPreviewToggleView;
    public View notiPreviewAppsView;
    public View statusBarHidingView;
    public View batteryViewToggleView;
    public View keyguardSettingsView;
    public View quickLaunchAppsView;
    public View resetView;

    /**
     * The activity parameter is final because each anonymous listener below captures it and calls
     * back into it on click; view is the root searched for every id.
     */
    public LockScreenPreferencesActivity_ViewBinding(final LockScreenPreferencesActivity activity, View view) {
        super(activity, view);
        // Rows without a click handler use the optional typed lookup, which finds and casts in one
        // call. The divider on the next line is the one exception: it uses the required, untyped
        // lookup.
        activity.lockTypePrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.lockTypePrefViewId, "field 'lockTypePrefView'", SingleChoicePreferenceView.class);
        // The divider is bound as a plain View with no type cast.
        activity.patternVisibleDividerView = ButterKnifeFinder.findRequiredView(view, ViewIds.patternVisibleDividerViewId, "field 'patternVisibleDividerView'");
        activity.patternVisiblePrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.patternVisiblePrefViewId, "field 'patternVisiblePrefView'", SwitchPreferenceView.class);
        // This is the two-step pattern for clickable rows. The untyped required lookup yields a
        // View for the listener, and castRequiredView then narrows that same object to
        // SwitchPreferenceView for the activity field. The description string names both the field
        // and the handler it serves.
        View unlockWhenCallPrefViewId = ButterKnifeFinder.findRequiredView(view, ViewIds.unlockWhenCallPrefViewId, "field 'unlockWhenCallPrefView' and method 'toggleUnlockWhenCall'");
        activity.unlockWhenCallPrefView = ButterKnifeFinder.castRequiredView(unlockWhenCallPrefViewId, ViewIds.unlockWhenCallPrefViewId, "field 'unlockWhenCallPrefView'", SwitchPreferenceView.class);
        // Keeping the raw view on the binding gives it its own reference to the view the listener
        // is attached to, independent of the activity field.
        this.unlockWhenCallView = unlockWhenCallPrefViewId;
        // The handler ignores the clicked view and passes no switch state, so toggleUnlockWhenCall
        // has to work out the new value itself.
        unlockWhenCallPrefViewId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.toggleUnlockWhenCall();
            }
        });
        activity.autoAddPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.autoAddPrefViewId, "field 'autoAddPrefView'", SwitchPreferenceView.class);
        activity.itemAddTypePrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.itemAddTypePrefViewId, "field 'itemAddTypePrefView'", SingleChoicePreferenceView.class);
        activity.itemGestureRangePrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.itemGestureRangePrefViewId, "field 'itemGestureRangePrefView'", SwitchPreferenceView.class);
        activity.quotePrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.quotePrefViewId, "field 'quotePrefView'", SwitchPreferenceView.class);
        activity.quotePinPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.quotePinPrefViewId, "field 'quotePinPrefView'", SwitchPreferenceView.class);
        activity.quoteAddPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.quoteAddPrefViewId, "field 'quoteAddPrefView'", SwitchPreferenceView.class);
        activity.quickLauncherPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.quickLauncherPrefViewId, "field 'quickLauncherPrefView'", SwitchPreferenceView.class);
        // This row follows the same find, cast, keep and listen sequence as the call row, with
        // clicks routed to toggleNotificationEnabled.
        View notiPreviewPrefViewId = ButterKnifeFinder.findRequiredView(view, ViewIds.notiPreviewPrefViewId, "field 'notiPreviewPrefView' and method 'toggleNotificationEnabled'");
        activity.notiPreviewPrefView = ButterKnifeFinder.castRequiredView(notiPreviewPrefViewId, ViewIds.notiPreviewPrefViewId, "field 'notiPreviewPrefView'", SwitchPreferenceView.class);
        this.notiPreviewToggleView = notiPreviewPrefViewId;
        notiPreviewPrefViewId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.toggleNotificationEnabled();
            }
        });
        // This row is cast to the base PreferenceView rather than a switch, and its click opens
        // app selection through selectNotiPreviewApps.
        View notiPreviewAppPrefViewId = ButterKnifeFinder.findRequiredView(view, ViewIds.notiPreviewAppPrefViewId, "field 'notiPreviewAppPrefView' and method 'selectNotiPreviewApps'");
        activity.notiPreviewAppPrefView = ButterKnifeFinder.castRequiredView(notiPreviewAppPrefViewId, ViewIds.notiPreviewAppPrefViewId, "field 'notiPreviewAppPrefView'", PreferenceView.class);
        this.notiPreviewAppsView = notiPreviewAppPrefViewId;
        notiPreviewAppPrefViewId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.selectNotiPreviewApps();
            }
        });
        activity.notiPreviewSecurePrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.notiPreviewSecurePrefViewId, "field 'notiPreviewSecurePrefView'", SwitchPreferenceView.class);
        // This capacity row and the two alpha rows further down are the only SeekBarPreferenceView
        // fields in this binding.
        activity.notiPreviewCapacityPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.notiPreviewCapacityPrefViewId, "field 'notiPreviewCapacityPrefView'", SeekBarPreferenceView.class);
        activity.lockLevelPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.lockLevelPrefViewId, "field 'lockLevelPrefView'", SingleChoicePreferenceView.class);
        View statusBarHidingPrefViewId = ButterKnifeFinder.findRequiredView(view, ViewIds.statusBarHidingPrefViewId, "field 'statusBarHidingPrefView' and method 'toggleStatusBarHiding'");
        activity.statusBarHidingPrefView = ButterKnifeFinder.castRequiredView(statusBarHidingPrefViewId, ViewIds.statusBarHidingPrefViewId, "field 'statusBarHidingPrefView'", SwitchPreferenceView.class);
        this.statusBarHidingView = statusBarHidingPrefViewId;
        statusBarHidingPrefViewId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.toggleStatusBarHiding();
            }
        });
        View batteryViewPrefViewId = ButterKnifeFinder.findRequiredView(view, ViewIds.batteryViewPrefViewId, "field 'batteryViewPrefView' and method 'toggleUseBatteryView'");
        activity.batteryViewPrefView = ButterKnifeFinder.castRequiredView(batteryViewPrefViewId, ViewIds.batteryViewPrefViewId, "field 'batteryViewPrefView'", SwitchPreferenceView.class);
        this.batteryViewToggleView = batteryViewPrefViewId;
        batteryViewPrefViewId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.toggleUseBatteryView();
            }
        });
        activity.clockPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.clockPrefViewId, "field 'clockPrefView'", SwitchPreferenceView.class);
        activity.unlockButtonPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.unlockButtonPrefViewId, "field 'unlockButtonPrefView'", SwitchPreferenceView.class);
        activity.backgroundAlphaPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.backgroundAlphaPrefViewId, "field 'backgroundAlphaPrefView'", SeekBarPreferenceView.class);
        activity.foregroundAlphaPrefView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.foregroundAlphaPrefViewId, "field 'foregroundAlphaPrefView'", SeekBarPreferenceView.class);
        // The last three targets have no activity field. Only a listener is attached and the view
        // is kept on this binding, which is why each description names just the method.
        View startKeyguardSettingsId = ButterKnifeFinder.findRequiredView(view, ViewIds.startKeyguardSettingsId, "method 'startKeyguardSettings'");
        this.keyguardSettingsView = startKeyguardSettingsId;
        startKeyguardSettingsId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.startKeyguardSettings();
            }
        });
        View selectQuickLaunchAppsId = ButterKnifeFinder.findRequiredView(view, ViewIds.selectQuickLaunchAppsId, "method 'selectQuickLaunchApps'");
        this.quickLaunchAppsView = selectQuickLaunchAppsId;
        selectQuickLaunchAppsId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.selectQuickLaunchApps();
            }
        });
        View resetId = ButterKnifeFinder.findRequiredView(view, ViewIds.resetId, "method 'reset'");
        this.resetView = resetId;
        resetId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.reset();
            }
        });
    }
}
