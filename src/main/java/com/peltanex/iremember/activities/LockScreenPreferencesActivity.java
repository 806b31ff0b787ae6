/*
 * Lets the user edit lock-screen settings held in one LockScreenPrefs object, which every bound
 * preference widget reads and writes. onCreate wires the widgets, intercepts lock-type selection
 * and sets getter hooks that tie lock level, status bar hiding and battery view together. onResume
 * refreshes all widgets and turns off switches whose phone-state permission or notification access
 * was revoked. Changing the lock type goes through confirm and setup activities whose results come
 * back in onActivityResult under request codes 100 and 200, with pendingLockType carrying the
 * chosen type between steps. Each applied type also starts or stops the lock-screen service,
 * unless the overlay permission has to be requested first.
 */
package com.peltanex.iremember.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenIntents;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.dialogs.KeyguardDialog;
import com.peltanex.iremember.dialogs.MessageDialog;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.managers.NotificationManager;
import com.peltanex.iremember.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.views.widgets.preferences.PreferenceWidget;
import com.peltanex.iremember.views.widgets.preferences.SeekBarPreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SwitchPreferenceView;
import com.github.ajalt.reprint.core.Reprint;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements PermissionListener so the activity itself receives the result of the READ_PHONE_STATE
 * request started from toggleUnlockWhenCall.
 */
public class LockScreenPreferencesActivity extends BaseActivity implements PermissionListener {
    private static final String DIALOG_CONFIRM = "confirm";

    /**
     * Bound by the generated binding class; every widget here except the pattern divider is
     * registered in prefItems and shares lockSettings.
     */
    @BindView(R.id.prefLockType) SingleChoicePreferenceView lockTypePrefView;
    @BindView(R.id.patternvisibleDivider) View patternVisibleDividerView;
    @BindView(R.id.prefPatternVisible) SwitchPreferenceView patternVisiblePrefView;
    @BindView(R.id.prefUnlockWhenCall) SwitchPreferenceView unlockWhenCallPrefView;
    @BindView(R.id.prefAutoAddStarted) SwitchPreferenceView autoAddPrefView;
    @BindView(R.id.prefItemAddType) SingleChoicePreferenceView itemAddTypePrefView;
    @BindView(R.id.prefItemGestureRange) SwitchPreferenceView itemGestureRangePrefView;
    @BindView(R.id.prefQuote) SwitchPreferenceView quotePrefView;
    @BindView(R.id.prefQuotePin) SwitchPreferenceView quotePinPrefView;
    @BindView(R.id.prefQuoteAdd) SwitchPreferenceView quoteAddPrefView;
    @BindView(R.id.prefQuickLauncher) SwitchPreferenceView quickLauncherPrefView;
    @BindView(R.id.prefNotiPreview) SwitchPreferenceView notiPreviewPrefView;
    @BindView(R.id.prefNotiPreviewApps) PreferenceView notiPreviewAppPrefView;
    @BindView(R.id.prefNotiPreviewSecure) SwitchPreferenceView notiPreviewSecurePrefView;
    @BindView(R.id.prefNotiPreviewCapacity) SeekBarPreferenceView notiPreviewCapacityPrefView;
    @BindView(R.id.prefLockLevel) SingleChoicePreferenceView lockLevelPrefView;
    @BindView(R.id.prefStatusBarHiding) SwitchPreferenceView statusBarHidingPrefView;
    @BindView(R.id.prefBatteryView) SwitchPreferenceView batteryViewPrefView;
    @BindView(R.id.prefClock) SwitchPreferenceView clockPrefView;
    @BindView(R.id.prefUnlockButton) SwitchPreferenceView unlockButtonPrefView;
    @BindView(R.id.prefBackgroundAlpha) SeekBarPreferenceView backgroundAlphaPrefView;
    @BindView(R.id.prefForegroundAlpha) SeekBarPreferenceView foregroundAlphaPrefView;

    /** Various lock-screen preferences. */
    LockScreenPrefs lockSettings;
    /** Indicates the new user's preferred lock-screen type. */
    int pendingLockType;
    /** The list of preference widgets to reflect changes. */
    private ArrayList<PreferenceWidget> prefItems;

    @Override protected int getLayoutResource() { return R.layout.activity_preferences_lockscreen; }

    @Override protected void setupActionBar(ActionBar bar) {
        super.setupActionBar(bar);

        bar.setTitle(R.string.label_pref_lock);
    }

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        initPreferences();
        removeUnsupportedLockTypes();
    }

    /**
     * Gives every preference widget the same LockScreenPrefs and installs the hooks; the widget
     * fields must already be bound, since each one is dereferenced here.
     */
    private void initPreferences() {
        lockSettings = new LockScreenPrefs(this);
        // Preference views which share the lock-screen preferences
        prefItems = new ArrayList<>();
        prefItems.add(lockTypePrefView);
        prefItems.add(patternVisiblePrefView);
        prefItems.add(unlockWhenCallPrefView);
        prefItems.add(autoAddPrefView);
        prefItems.add(itemAddTypePrefView);
        prefItems.add(itemGestureRangePrefView);
        prefItems.add(quotePrefView);
        prefItems.add(quotePinPrefView);
        prefItems.add(quoteAddPrefView);
        prefItems.add(quickLauncherPrefView);
        prefItems.add(notiPreviewPrefView);
        prefItems.add(notiPreviewAppPrefView);
        prefItems.add(notiPreviewSecurePrefView);
        prefItems.add(notiPreviewCapacityPrefView);
        prefItems.add(lockLevelPrefView);
        prefItems.add(statusBarHidingPrefView);
        prefItems.add(batteryViewPrefView);
        prefItems.add(clockPrefView);
        prefItems.add(unlockButtonPrefView);
        prefItems.add(backgroundAlphaPrefView);
        prefItems.add(foregroundAlphaPrefView);
        // Binds all 21 widgets to this one LockScreenPrefs instance, which the hooks below also
        // query.
        for (PreferenceWidget pref : prefItems) pref.setPreferences(lockSettings);
        // override callbacks for intended behaviors
        lockTypePrefView.setOnItemSelectInterceptor(index -> {
            int type = lockSettings.getType();
            if (type != 0 && type != 1) {
                // the current lock must be confirmed before it is changed
                pendingLockType = index;
                launchLockTypeSetup(type);
            } else {
                applyLockType(index);
            }
        });
        // Turning the pin switch off clears the stored quote; turning it on leaves the quote
        // untouched.
        quotePinPrefView.setOnSwitchChangeListener(checked -> {
            if (!checked) {
                lockSettings.setQuote(null);
            }
        });
        // Level 0 is refused while a secure lock type is set: a message is shown and the previous
        // level is restored. Both dependent switches are refreshed in every case because their
        // getter hooks read the lock level or the status bar state.
        lockLevelPrefView.setOnItemSelectedListener((previous, selected) -> {
            if (selected == 0 && lockSettings.isSecureLockType()) {
                MessageDialog.newInstance(getString(R.string.message_failure_lock_level_weak))
                    .show(getFragmentManager(), "error");
                lockLevelPrefView.setItem(previous);
            }
            statusBarHidingPrefView.refresh();
            batteryViewPrefView.refresh();
        });
        // The reported level is raised to at least 1 under a secure lock type; e.g. a stored 0
        // with a pin lock reads as 1, while a stored 2 passes through unchanged.
        lockLevelPrefView.setGetterHook(level ->
            lockSettings.isSecureLockType() && level.intValue() < 1 ? Integer.valueOf(1) : level);
        // Level 2 forces status bar hiding to read as on, whatever value is stored.
        statusBarHidingPrefView.setGetterHook(checked -> lockSettings.getLockLevel() == 2 || checked);
        // Battery view reads as on only when status bar hiding is checked and its own stored value
        // is true, so the values chain from level to status bar to battery and must be refreshed
        // in that order.
        batteryViewPrefView.setGetterHook(checked -> statusBarHidingPrefView.isChecked() && checked);
    }

    /**
     * Makes finger-print lock type unavailable on devices without fingerprint hardware.
     */
    private void removeUnsupportedLockTypes() {
        if (!Reprint.isHardwarePresent()) {
            // finger-print is the last lock type
            CharSequence[] options = lockTypePrefView.getItems();
            // Arrays.copyOf with length minus one drops only the final entry; e.g. five options
            // become four, keeping indexes 0 to 3.
            lockTypePrefView.setItems(Arrays.copyOf(options, options.length - 1));
        }
    }

    /**
     * Runs on every return, including from permission, keyguard and notification-access screens,
     * so the widgets and the service state are brought back in line with the stored settings and
     * current grants.
     */
    @Override protected void onResume() {
        super.onResume();

        // refresh every UI elements
        refreshPreferences();
        updateLockScreenVisibility(lockSettings.getType());
        // Reverting after the refresh keeps a switch whose grant was revoked in system settings
        // from staying on.
        revertUnlockWhenCallIfDenied();
        revertNotiPreviewIfDenied();
    }

    /**
     * Re-reads every widget in prefItems; the pattern divider is not in the list and is handled by
     * updateLockScreenVisibility.
     */
    final void refreshPreferences() {
        for (PreferenceWidget pref : prefItems) pref.refresh();
    }

    @OnClick(R.id.prefUnlockWhenCall)
    public void toggleUnlockWhenCall() {
        // Only enabling needs the permission; turning the switch off, or enabling with the grant
        // already in place, simply toggles it. The request result arrives in onPermissionGranted
        // or onPermissionDenied.
        if (!unlockWhenCallPrefView.isChecked() && !hasPhoneStatePermission()) {
            // On Android sdk 23 or later,
            // ask for READ_PHONE_STATE permission grant to user.
            new TedPermission(this)
                .setPermissionListener(this)
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .setRationaleMessage(R.string.message_permission_required_unlock_on_call)
                .check();
        } else {
            unlockWhenCallPrefView.toggle();
        }
    }

    /**
     * Reached once READ_PHONE_STATE is granted, from either the first request or the retry in
     * onPermissionDenied, and turns the switch on.
     */
    @Override public void onPermissionGranted() {
        unlockWhenCallPrefView.setChecked(true);
    }

    /**
     * Shared denial path for both requests: leaves the switch off and tells the user why.
     */
    public void onReadPhoneStateDenied() {
        unlockWhenCallPrefView.setChecked(false);
        Toast.makeText(this, R.string.message_permission_denied_unlock_on_call, Toast.LENGTH_SHORT).show();
    }

    /**
     * This callback only follows a request, and a request is only made when
     * hasPhoneStatePermission is false, which needs SDK 23 or later, so the API 23 call below runs
     * only there.
     */
    @TargetApi(23)
    @Override public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // When the system would still show a rationale, the denial is accepted and the switch
        // stays off. Otherwise a second request is made with a denied message, and its result is
        // routed through an anonymous listener to the same two outcomes, so this method is not
        // entered again.
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            onReadPhoneStateDenied();
        } else {
            new TedPermission(this)
                .setPermissionListener(new PermissionListener() {
                    @Override public void onPermissionGranted() {
                        LockScreenPreferencesActivity.this.onPermissionGranted();
                    }

                    @Override public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        LockScreenPreferencesActivity.this.onReadPhoneStateDenied();
                    }
                })
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .setDeniedMessage(R.string.message_permission_denied_unlock_on_call)
                .check();
        }
    }

    @OnClick(R.id.prefUnlockKeyguard)
    public void startKeyguardSettings() {
        // Opens the platform's screen for setting a new device lock; no result is awaited.
        startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
    }

    @OnClick(R.id.prefQuickLaunchApps)
    public void selectQuickLaunchApps() {
        LockScreenIntents.startQuickLaunchAppsActivity(this);
    }

    @OnClick(R.id.prefNotiPreview)
    public void toggleNotificationEnabled() {
        // Notification listeners need Android 4.3 (JELLY_BEAN_MR2), so older devices get a message
        // and the switch is not changed. Enabling without listener access shows a dialog whose
        // confirm opens the access settings for request 300; onActivityResult then calls this
        // method again, which toggles only if access is now granted. Turning the switch off needs
        // no access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            MessageDialog.newInstance(getString(R.string.message_not_supported_version))
                .show(getFragmentManager(), "not_supported");
        } else if (!notiPreviewPrefView.isChecked() && !NotificationManager.isListenerEnabled(this)) {
            MessageDialog.newInstance(getString(R.string.message_notification_access), true)
                .setConfirmListener(() -> startActivityForResult(
                    new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 300))
                .show(getFragmentManager(), "not_supported");
        } else {
            notiPreviewPrefView.toggle();
        }
    }

    @OnClick(R.id.prefNotiPreviewApps)
    public void selectNotiPreviewApps() {
        LockScreenIntents.startNotiPreviewAppsActivity(this);
    }

    @OnClick(R.id.prefStatusBarHiding)
    public void toggleStatusBarHiding() {
        // Level 2 forces this switch on through its getter hook, so toggling is refused there.
        if (lockSettings.getLockLevel() == 2) {
            Toast.makeText(this, R.string.message_pref_lock_disable_lock_level_strong, Toast.LENGTH_SHORT).show();
            return;
        }

        statusBarHidingPrefView.toggle();
        // The battery hook reads this switch's checked state, so it must be refreshed after every
        // toggle.
        batteryViewPrefView.refresh();
    }

    @OnClick(R.id.prefBatteryView)
    public void toggleUseBatteryView() {
        // The battery getter hook reports off while status bar hiding is off, so toggling is
        // refused until it is on.
        if (!statusBarHidingPrefView.isChecked()) {
            Toast.makeText(this, R.string.message_pref_lock_enable_status_bar_hiding, Toast.LENGTH_SHORT).show();
            return;
        }

        batteryViewPrefView.toggle();
    }

    @OnClick(R.id.prefReset)
    public void reset() {
        // On confirm, the stored settings are cleared first so the refresh that follows reads the
        // cleared values; the quote is then cleared as well.
        MessageDialog.newInstance(getString(R.string.message_confirm_reset), true)
            .setConfirmListener(() -> {
                lockSettings.clear();
                refreshPreferences();
                lockSettings.setQuote(null);
            })
            .show(getFragmentManager(), DIALOG_CONFIRM);
    }

    /**
     * Updates new user's preferred type to apply for lock-screen.
     *
     * @param type A new user's preferred lock-screen type.
     */
    final void applyLockType(int type) {
        // Types 0 and 1 are applied at once; the lock level is refreshed because its getter hook
        // depends on whether the type is secure.
        if (type == 0 || type == 1) {
            // these lock types don't require any setup
            lockTypePrefView.setItem(type);
            lockLevelPrefView.refresh();
            updateLockScreenVisibility(type);
            return;
        }

        // other lock types need a setup first, the result arrives in onActivityResult
        pendingLockType = type;
        if (type == 2) {
            LockScreenIntents.startPinSetupActivity(this, 200);
        } else if (type == 3) {
            LockScreenIntents.startPatternSetupActivity(this, 200);
        } else if (type == 4) {
            // with a registered finger-print a backup pin is set up,
            // otherwise the user is asked to register a finger-print first
            if (Reprint.hasFingerprintRegistered()) {
                MessageDialog.newInstance(getString(R.string.message_input_pin_for_finger_print), true)
                    .setConfirmListener(() -> LockScreenIntents.startPinSetupActivity(this, 200))
                    .show(getFragmentManager(), "finger_print");
            } else {
                MessageDialog.newInstance(getString(R.string.message_input_new_finger_print), true)
                    .setConfirmListener(() -> LockScreenIntents.startFingerprintSettings(this))
                    .show(getFragmentManager(), "finger_print");
            }
        }
    }

    /**
     * Asks the user to confirm the current lock before the lock-screen type is changed.
     *
     * @param type The current lock-screen type.
     */
    final void launchLockTypeSetup(int type) {
        // Only types 2, 3 and 4 have a confirm screen, and type 4 uses the pin one; any other type
        // starts nothing, so no result 100 arrives.
        switch (type) {
            case 2:
                LockScreenIntents.startPinConfirmActivity(this, 100);
                break;
            case 3:
                LockScreenIntents.startPatternConfirmActivity(this, 100);
                break;
            case 4:
                LockScreenIntents.startPinConfirmActivity(this, 100);
                break;
        }
    }

    /**
     * A cancelled confirm or setup leaves the selected type unchanged; pendingLockType is simply
     * left holding the abandoned choice.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // the current lock has been confirmed
            case 100:
                if (resultCode == RESULT_OK) {
                    // A confirmed lock continues into applyLockType, which either applies type 0
                    // or 1 directly or starts the setup that returns as 200.
                    applyLockType(pendingLockType);
                }
                break;
            // the new lock has been set up
            case 200:
                if (resultCode == RESULT_OK) {
                    // Applies the type stored before setup began, then refreshes the lock level
                    // for its secure-type hook and updates the pattern option and the service.
                    lockTypePrefView.setItem(pendingLockType);
                    lockLevelPrefView.refresh();
                    updateLockScreenVisibility(pendingLockType);
                    if (new AppPrefs(this).isKeyguardProtected()) {
                        // ask user to unlock keyguard
                        KeyguardDialog.newInstance(false).show(getFragmentManager(), "unlock_keyguard");
                    }
                }
                break;
            // back from the notification access settings
            case 300:
                // Re-runs the toggle regardless of resultCode; the method re-checks listener
                // access, so the switch turns on only if access was granted.
                toggleNotificationEnabled();
                break;
        }
    }

    /**
     * Updates the pattern option visibility and starts or stops the lock-screen service.
     *
     * @param type New lock-screen type which will be used as key-guard.
     */
    private void updateLockScreenVisibility(int type) {
        // update UI visibility for instant feed-back
        if (type == 3) {
            patternVisibleDividerView.setVisibility(View.VISIBLE);
            patternVisiblePrefView.setVisibility(View.VISIBLE);
        } else {
            patternVisibleDividerView.setVisibility(View.GONE);
            patternVisiblePrefView.setVisibility(View.GONE);
        }
        // maybe needs permission
        if (lockSettings.shouldRequestOverlayPermission()) {
            LockScreenManager.launchPermissionActivity(this, false, true);
        } else if (type != 0) {
            // Any type other than 0 starts the service; type 0 stops it.
            LockScreenManager.startLockScreenService(this);
        } else {
            LockScreenManager.stopLockScreenService(this);
        }
    }

    private void revertUnlockWhenCallIfDenied() {
        // user may revoke granted permission via system setting.
        if (lockSettings.isUnlockWhenCallEnabled() && !hasPhoneStatePermission()) {
            // revert it and show no further messages.
            unlockWhenCallPrefView.setChecked(false);
        }
    }

    private void revertNotiPreviewIfDenied() {
        // user may revoke granted permission via system setting.
        if (lockSettings.isNotificationPreviewEnabled() && !NotificationManager.isListenerEnabled(this)) {
            // revert it and show no further messages.
            notiPreviewPrefView.setChecked(false);
        }
    }

    private boolean hasPhoneStatePermission() {
        // runtime permissions exist from Android sdk 23,
        // before that the permission is granted at install time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
