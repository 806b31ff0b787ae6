/*
 * Wires the preference activity to its layout: after the base binding, each required view is found
 * by id in the source and cast to its widget type before being assigned to the activity's field.
 * Views with click handlers get debounced listeners that forward to the activity's methods. Views
 * that serve only as click targets are kept in fields of this class rather than the activity.
 * Butter Knife throws if a required view is absent or of the wrong type, naming the field or
 * method from the description string.
 */
package com.peltanex.iremember.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SeekBarPreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SwitchPreferenceView;

public class LockScreenPreferencesActivity_ViewBinding extends BaseActivity_ViewBinding {
	private LockScreenPreferencesActivity target;

	/**
	 * References to each view that received a click listener; three of them have no matching field
	 * in the activity.
	 */
	private View unlockWhenCallView;
	private View notiPreviewView;
	private View notiPreviewAppView;
	private View statusBarHidingView;
	private View batteryViewView;
	private View unlockKeyguardView;
	private View quickLaunchAppsView;
	private View resetView;

	public LockScreenPreferencesActivity_ViewBinding(final LockScreenPreferencesActivity target, View source) {
		// Binds the views declared for the base activity before those of the preference screen.
		super(target, source);

		this.target = target;

		target.lockTypePrefView = Utils.findRequiredViewAsType(source, R.id.prefLockType, "field 'lockTypePrefView'", SingleChoicePreferenceView.class);
		target.patternVisibleDividerView = Utils.findRequiredView(source, R.id.patternvisibleDivider, "field 'patternVisibleDividerView'");
		target.patternVisiblePrefView = Utils.findRequiredViewAsType(source, R.id.prefPatternVisible, "field 'patternVisiblePrefView'", SwitchPreferenceView.class);
		// A view with both a field and a click handler is found once as a plain View and then
		// cast, so the same instance gets the listener; the description names both uses so a
		// missing view reports each of them.
		unlockWhenCallView = Utils.findRequiredView(source, R.id.prefUnlockWhenCall, "field 'unlockWhenCallPrefView' and method 'toggleUnlockWhenCall'");
		target.unlockWhenCallPrefView = Utils.castView(unlockWhenCallView, R.id.prefUnlockWhenCall, "field 'unlockWhenCallPrefView'", SwitchPreferenceView.class);
		// DebouncingOnClickListener ignores further clicks until the main thread has run its
		// posted re-enable step, so a quick double tap calls toggleUnlockWhenCall once and cannot
		// toggle the switch twice.
		unlockWhenCallView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.toggleUnlockWhenCall();
			}
		});
		target.autoAddPrefView = Utils.findRequiredViewAsType(source, R.id.prefAutoAddStarted, "field 'autoAddPrefView'", SwitchPreferenceView.class);
		target.itemAddTypePrefView = Utils.findRequiredViewAsType(source, R.id.prefItemAddType, "field 'itemAddTypePrefView'", SingleChoicePreferenceView.class);
		target.itemGestureRangePrefView = Utils.findRequiredViewAsType(source, R.id.prefItemGestureRange, "field 'itemGestureRangePrefView'", SwitchPreferenceView.class);
		target.quotePrefView = Utils.findRequiredViewAsType(source, R.id.prefQuote, "field 'quotePrefView'", SwitchPreferenceView.class);
		target.quotePinPrefView = Utils.findRequiredViewAsType(source, R.id.prefQuotePin, "field 'quotePinPrefView'", SwitchPreferenceView.class);
		target.quoteAddPrefView = Utils.findRequiredViewAsType(source, R.id.prefQuoteAdd, "field 'quoteAddPrefView'", SwitchPreferenceView.class);
		target.quickLauncherPrefView = Utils.findRequiredViewAsType(source, R.id.prefQuickLauncher, "field 'quickLauncherPrefView'", SwitchPreferenceView.class);
		// Clicks on the notification preview row go to toggleNotificationEnabled, which decides
		// whether to toggle, show a message or open the access settings.
		notiPreviewView = Utils.findRequiredView(source, R.id.prefNotiPreview, "field 'notiPreviewPrefView' and method 'toggleNotificationEnabled'");
		target.notiPreviewPrefView = Utils.castView(notiPreviewView, R.id.prefNotiPreview, "field 'notiPreviewPrefView'", SwitchPreferenceView.class);
		notiPreviewView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.toggleNotificationEnabled();
			}
		});
		// The app-list row is a plain PreferenceView; its click opens the app selection screen.
		notiPreviewAppView = Utils.findRequiredView(source, R.id.prefNotiPreviewApps, "field 'notiPreviewAppPrefView' and method 'selectNotiPreviewApps'");
		target.notiPreviewAppPrefView = Utils.castView(notiPreviewAppView, R.id.prefNotiPreviewApps, "field 'notiPreviewAppPrefView'", PreferenceView.class);
		notiPreviewAppView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.selectNotiPreviewApps();
			}
		});
		target.notiPreviewSecurePrefView = Utils.findRequiredViewAsType(source, R.id.prefNotiPreviewSecure, "field 'notiPreviewSecurePrefView'", SwitchPreferenceView.class);
		target.notiPreviewCapacityPrefView = Utils.findRequiredViewAsType(source, R.id.prefNotiPreviewCapacity, "field 'notiPreviewCapacityPrefView'", SeekBarPreferenceView.class);
		target.lockLevelPrefView = Utils.findRequiredViewAsType(source, R.id.prefLockLevel, "field 'lockLevelPrefView'", SingleChoicePreferenceView.class);
		// Status bar hiding and battery view clicks pass through the activity's checks on lock
		// level and status bar state instead of toggling the switch directly.
		statusBarHidingView = Utils.findRequiredView(source, R.id.prefStatusBarHiding, "field 'statusBarHidingPrefView' and method 'toggleStatusBarHiding'");
		target.statusBarHidingPrefView = Utils.castView(statusBarHidingView, R.id.prefStatusBarHiding, "field 'statusBarHidingPrefView'", SwitchPreferenceView.class);
		statusBarHidingView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.toggleStatusBarHiding();
			}
		});
		batteryViewView = Utils.findRequiredView(source, R.id.prefBatteryView, "field 'batteryViewPrefView' and method 'toggleUseBatteryView'");
		target.batteryViewPrefView = Utils.castView(batteryViewView, R.id.prefBatteryView, "field 'batteryViewPrefView'", SwitchPreferenceView.class);
		batteryViewView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.toggleUseBatteryView();
			}
		});
		target.clockPrefView = Utils.findRequiredViewAsType(source, R.id.prefClock, "field 'clockPrefView'", SwitchPreferenceView.class);
		target.unlockButtonPrefView = Utils.findRequiredViewAsType(source, R.id.prefUnlockButton, "field 'unlockButtonPrefView'", SwitchPreferenceView.class);
		target.backgroundAlphaPrefView = Utils.findRequiredViewAsType(source, R.id.prefBackgroundAlpha, "field 'backgroundAlphaPrefView'", SeekBarPreferenceView.class);
		target.foregroundAlphaPrefView = Utils.findRequiredViewAsType(source, R.id.prefForegroundAlpha, "field 'foregroundAlphaPrefView'", SeekBarPreferenceView.class);
		// These three rows are only click targets: the description names just the method, and each
		// view is held only in this class's fields.
		unlockKeyguardView = Utils.findRequiredView(source, R.id.prefUnlockKeyguard, "method 'startKeyguardSettings'");
		unlockKeyguardView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.startKeyguardSettings();
			}
		});
		quickLaunchAppsView = Utils.findRequiredView(source, R.id.prefQuickLaunchApps, "method 'selectQuickLaunchApps'");
		quickLaunchAppsView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.selectQuickLaunchApps();
			}
		});
		// Reset opens a confirmation dialog in the activity before any setting is cleared.
		resetView = Utils.findRequiredView(source, R.id.prefReset, "method 'reset'");
		resetView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View value) {
				target.reset();
			}
		});
	}
}
