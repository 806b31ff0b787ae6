/*
 * Settings screen for the legacy lock screen: onCreate builds one LockScreenSettings and binds
 * each preference view in prefViews to it, and onResume re-reads them and reconciles state that
 * depends on outside permissions. Lock type changes go through onLockTypeSelected and
 * applyLockType; when a type needs permission or setup, the chosen type waits in pendingLockType
 * until onActivityResult sees request code 100 or 200 come back OK. Getter hooks derive lock
 * level, status bar hiding and battery view from one another, so changing one refreshes the views
 * that depend on it. Phone-state access goes through TedPermission, and notification-listener
 * access goes through the system settings screen with request code 300.
 */
package com.peltanex.iremember.legacy.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltanex.iremember.legacy.R;
import com.peltanex.iremember.legacy.dialogs.ConfirmDialog;
import com.peltanex.iremember.legacy.dialogs.KeyguardDialog;
import com.peltanex.iremember.legacy.managers.LockScreenManager;
import com.peltanex.iremember.legacy.managers.NotificationManager;
import com.peltanex.iremember.legacy.utils.AppPreferences;
import com.peltanex.iremember.legacy.utils.LockScreenSettings;
import com.peltanex.iremember.legacy.utils.Navigator;
import com.peltanex.iremember.legacy.views.widgets.preferences.PreferenceItem;
import com.peltanex.iremember.legacy.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SeekBarPreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SwitchPreferenceView;

import java.util.ArrayList;
import java.util.List;

public class LockScreenPreferencesActivity extends BaseActivity
    implements PermissionListener
{
    /**
     * Lock type chosen while a permission or setup screen is open; onActivityResult reads it back
     * for request codes 100 and 200, so it must be set before those screens are launched.
     */
    public int pendingLockType;

    /**
     * Created in initPreferences and shared by every preference view and getter hook; onResume and
     * the adjust methods use it, so they depend on onCreate having run first.
     */
    public LockScreenSettings settings;

    @BindView(R.id.spv_lock_type)
    public SingleChoicePreferenceView lockTypePrefView;

    @BindView(R.id.spv_lock_level)
    public SingleChoicePreferenceView lockLevelPrefView;

    @BindView(R.id.sbpv_background_alpha)
    public SeekBarPreferenceView backgroundAlphaPrefView;

    @BindView(R.id.view_pattern_visible_divider)
    public View patternVisibleDividerView;

    @BindView(R.id.spv_pattern_visible)
    public SwitchPreferenceView patternVisiblePrefView;

    @BindView(R.id.spv_pin_quotes)
    public SwitchPreferenceView quotePinPrefView;

    @BindView(R.id.spv_add_quotes)
    public SwitchPreferenceView quoteAddPrefView;

    @BindView(R.id.spv_quotes)
    public SwitchPreferenceView quotePrefView;

    @BindView(R.id.spv_auto_add)
    public SwitchPreferenceView autoAddPrefView;

    @BindView(R.id.spv_item_add_type)
    public SingleChoicePreferenceView itemAddTypePrefView;

    @BindView(R.id.spv_item_gesture_range)
    public SwitchPreferenceView itemGestureRangePrefView;

    @BindView(R.id.spv_quick_launcher)
    public SwitchPreferenceView quickLauncherPrefView;

    @BindView(R.id.pv_noti_preview_app)
    public PreferenceView notiPreviewAppPrefView;

    @BindView(R.id.sbpv_noti_preview_height)
    public SeekBarPreferenceView notiPreviewCapacityPrefView;

    @BindView(R.id.spv_noti_preview)
    public SwitchPreferenceView notiPreviewPrefView;

    @BindView(R.id.spv_noti_preview_secure)
    public SwitchPreferenceView notiPreviewSecurePrefView;

    @BindView(R.id.spv_clock)
    public SwitchPreferenceView clockPrefView;

    @BindView(R.id.spv_battery_view)
    public SwitchPreferenceView batteryViewPrefView;

    @BindView(R.id.spv_status_bar_hiding)
    public SwitchPreferenceView statusBarHidingPrefView;

    @BindView(R.id.spv_unlock_when_call)
    public SwitchPreferenceView unlockWhenCallPrefView;

    @BindView(R.id.sbpv_foreground_alpha)
    public SeekBarPreferenceView foregroundAlphaPrefView;

    @BindView(R.id.spv_unlock_button)
    public SwitchPreferenceView unlockButtonPrefView;

    /**
     * Holds all the bound preference views, that is every bound view except the plain divider; a
     * view left out of this list gets no settings object and is skipped by refreshPrefs.
     */
    public ArrayList<PreferenceItem> prefViews;

    @Override public int getLayoutId()
    {
        return R.layout.activity_lock_screen_preference;
    }

    @Override public void configureActionBar(ActionBar actionBar)
    {
        super.configureActionBar(actionBar);

        // set title for this activity
        actionBar.setTitle(R.string.title_activity_settings);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // instantiate preferences and attach them to views
        initPreferences();
    }

    @Override public void onResume()
    {
        super.onResume();
        // refresh views in the current preference
        refreshPrefs();

        // update UI
        updatePatternVisibility(settings.getLockType());
        // Permission and listener access can be withdrawn outside the app while it is paused, so
        // on each resume these switches are turned off if that access is gone.
        refreshUnlockWhenCall();
        refreshNotiPreview();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 returns from the permission screen of requestLockPermissions, 200 from the
        // setup screen that applyLockType opens for types 2 and 3, and 300 from the notification
        // listener settings; only 100 and 200 require RESULT_OK.
        switch (requestCode) {
            case 100:
                // Permission for the current type was granted, so the type picked earlier is
                // applied now; for types 2 and 3 this opens their setup screen, whose result lands
                // in case 200.
                if (resultCode == RESULT_OK) applyLockType(pendingLockType);
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    // choose new type and configure it
                    lockTypePrefView.setItem(pendingLockType);
                    // Lock level is refreshed so its view reads again through adjustLockLevel, and
                    // updatePatternVisibility also starts or stops the lock service to match the
                    // new type.
                    lockLevelPrefView.refresh();
                    LockScreenPreferencesActivity.this.updatePatternVisibility(pendingLockType);

                    // ask user whether to unlock keyguard when the preference requires it
                    AppPreferences p = new AppPreferences(LockScreenPreferencesActivity.this);
                    if (p.shouldUnlockKeyguard()) {
                        boolean n = false;
                        String tag = "unlock_keyguard";
                        KeyguardDialog.create(n).show(getSupportFragmentManager(), tag);
                    }
                }
                break;
            // The result code is ignored here: toggleNotificationEnabled checks again whether the
            // listener is enabled, toggling the switch if it is and showing the rationale again if
            // not.
            case 300:
                // check if notification listener is enabled and change it if needed
                toggleNotificationEnabled();
                break;
        }
    }

    /**
     * TedPermission callback for the phone-state request made by toggleUnlockWhenCall. If a
     * rationale should be shown, the denial is reported straight away; otherwise a second request
     * is made, and its grant or denial routes to onPermissionGranted or showPhonePermissionDenied.
     */
    @Override @TargetApi(Build.VERSION_CODES.M) public void onPermissionDenied(List<String> deniedPermissions)
    {
        // called when the phone state permission is denied
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            // show permission denied message
            showPhonePermissionDenied();

        } else {
            // request phone state permission
            TedPermission.with(this)
                .setPermissionListener(new PermissionListener()
                {
                    // Forwards to the activity's own callback, so a grant from either request
                    // checks the switch in the same way.
                    @Override
                    public void onPermissionGranted()
                    {
                        // we're granted access to phone state
                        LockScreenPreferencesActivity.this.onPermissionGranted();
                    }

                    @Override
                    public void onPermissionDenied(List<String> denied)
                    {
                        // we've denied permission
                        showPhonePermissionDenied();
                    }
                })
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .setDeniedMessage(R.string.fmt_perm_phone_has_denied)
                .check();
        }
    }

    /**
     * The unlock-when-call switch is checked only here, once READ_PHONE_STATE is granted, so it
     * stays off if the permission never arrives.
     */
    @Override public void onPermissionGranted()
    {
        unlockWhenCallPrefView.setChecked(true);
    }

    /**
     * Both denial paths end here, and unchecking keeps the switch in line with the missing
     * permission.
     */
    public void showPhonePermissionDenied()
    {
        // show permission denied message and change preference state
        unlockWhenCallPrefView.setChecked(false);

        // show toast message
        Toast.makeText(this, R.string.fmt_perm_phone_has_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads every bound view field, so it must run after view binding; a null view in the list
     * would throw at setPreferences.
     */
    public final void initPreferences()
    {
        // instantiate preferences object
        settings = new LockScreenSettings(this);

        // references all preference views to a list
        prefViews = new ArrayList<>();
        // The pattern divider is not added because it is a plain View, not a PreferenceItem;
        // updatePatternVisibility sets its visibility instead.
        prefViews.add(lockTypePrefView);
        prefViews.add(patternVisiblePrefView);
        prefViews.add(unlockWhenCallPrefView);
        prefViews.add(autoAddPrefView);
        prefViews.add(itemAddTypePrefView);
        prefViews.add(itemGestureRangePrefView);
        prefViews.add(quotePrefView);
        prefViews.add(quotePinPrefView);
        prefViews.add(quoteAddPrefView);
        prefViews.add(quickLauncherPrefView);
        prefViews.add(notiPreviewPrefView);
        prefViews.add(notiPreviewAppPrefView);
        prefViews.add(notiPreviewSecurePrefView);
        prefViews.add(notiPreviewCapacityPrefView);
        prefViews.add(lockLevelPrefView);
        prefViews.add(statusBarHidingPrefView);
        prefViews.add(batteryViewPrefView);
        prefViews.add(clockPrefView);
        prefViews.add(unlockButtonPrefView);
        prefViews.add(backgroundAlphaPrefView);
        prefViews.add(foregroundAlphaPrefView);

        // bind preference object to the views
        for (PreferenceItem pref : prefViews) {
            pref.setPreferences(settings);
        }

        // Lock type uses an interceptor rather than a listener, so onLockTypeSelected decides
        // whether the selection is applied now, through applyLockType and setItem, or deferred
        // behind permission.
        lockTypePrefView.setOnItemSelectInterceptor(this::onLockTypeSelected);
        quotePinPrefView.setOnSwitchChangeListener(this::onQuotePinChanged);
        lockLevelPrefView.setOnItemSelectedListener(this::onLockLevelSelected);

        // These hooks pass the values read by the three views through the adjust methods below,
        // which apply the rules that link the settings.
        lockLevelPrefView.setGetterHook(this::adjustLockLevel);
        statusBarHidingPrefView.setGetterHook(this::adjustStatusBarHiding);
        batteryViewPrefView.setGetterHook(this::adjustBatteryViewEnabled);
    }

    /**
     * The decision depends on the current type, not the new one. Leaving 0 or 1 applies the new
     * type at once, while leaving another type first asks for that type's permission (code 100).
     * For example, with current 3 and new 1, pendingLockType becomes 1 and the pattern permission
     * is requested, then applyLockType(1) runs on RESULT_OK.
     */
    private void onLockTypeSelected(int lockType)
    {
        int currentType = settings.getLockType();
        if ((currentType == 0) || (currentType == 1)) {
            // the type can be applied immediately
            applyLockType(lockType);
        } else {
            // the current type needs permissions first
            // get permission first and then apply the type after permission is granted
            pendingLockType = lockType;
            requestLockPermissions(currentType);
        }
    }

    /**
     * Turning the pin switch off clears any pinned quote; turning it on stores nothing here.
     */
    private void onQuotePinChanged(boolean checked)
    {
        if (!checked) {
            // reset pinned quote
            settings.setPinnedQuote(null);
        }
    }

    /**
     * Level 0 cannot stand while a secure keyguard exists, so the view goes back to previousLevel
     * behind an error dialog. Status bar hiding and battery view are refreshed in every case,
     * because their hooks depend on the lock level.
     */
    private void onLockLevelSelected(int previousLevel, int level)
    {
        if (level == 0 && settings.hasSecureKeyguard()) {
            // check if user can dismiss secure screen
            // rollback to previous level when user can't dismiss secure screen
            String message = getString(R.string.fmt_cannot_dismiss_on_secure);
            ConfirmDialog.createMessage(message).show(getSupportFragmentManager(), "error");
            lockLevelPrefView.setItem(previousLevel);
        }

        // apply system UI visibility
        statusBarHidingPrefView.refresh();
        batteryViewPrefView.refresh();
    }

    /**
     * Reads true only when status bar hiding is checked and the stored value is true; for example,
     * stored true with hiding off reads false.
     */
    private Boolean adjustBatteryViewEnabled(Boolean enabled)
    {
        // battery view can be enabled only when status bar hiding is enabled
        return statusBarHidingPrefView.isChecked() && enabled;
    }

    /**
     * On O and later the stored value passes through unchanged. Below O, lock level 2 forces true;
     * for example, level 2 with stored false reads true, and level 1 with stored false reads
     * false.
     */
    private Boolean adjustStatusBarHiding(Boolean enabled)
    {
        // below Android O, lock level 2 forces status bar hiding
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? enabled : Boolean.valueOf((settings.getLockLevel() == 2) || enabled);
    }

    /**
     * Two rules apply in order: with a secure keyguard, values below 1 become 1; failing that, on
     * O and later 2 becomes 1. For example, secure keyguard with stored 0 gives 1, no secure
     * keyguard on O with stored 2 gives 1, and stored 2 below O stays 2.
     */
    private Integer adjustLockLevel(Integer value)
    {
        // user cannot dismiss secure screen if secure keyguard exists
        return (settings.hasSecureKeyguard() && (value < 1)) ? Integer.valueOf(1) : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && value == 2) ? Integer.valueOf(1) : value;
    }

    /**
     * Used on resume and after reset so that each view reads its value from settings again.
     */
    public final void refreshPrefs()
    {
        for (PreferenceItem pref : prefViews) {
            pref.refresh();
        }
    }

    /**
     * Types 0 and 1 need no setup and go straight to the view. Types 2 and 3 store the choice and
     * open their setup screen with code 200, and onActivityResult finishes applying them there.
     * Any other value only sets pendingLockType.
     */
    public final void applyLockType(int type)
    {
        if ((type == 0) || (type == 1)) {
            // just update UI and call preference applier
            lockTypePrefView.setItem(type);
            lockLevelPrefView.refresh();
            updatePatternVisibility(type);

        } else {
            // store pending setting and request permission
            pendingLockType = type;
            if (type == 2) {
                Navigator.startLockTypeSetup(this, 200);

            } else if (type == 3) {
                Navigator.startPatternSetup(this, 200);

            }
        }
    }

    /**
     * The permission screen is picked by the type being left: types 2 and 4 share one request and
     * type 3 uses the pattern request, all with code 100. Other types launch nothing, so no result
     * comes back.
     */
    public final void requestLockPermissions(int lockType)
    {
        switch (lockType) {
            case 2:
                Navigator.requestLockPermission(this, 100);
                break;
            case 3:
                Navigator.requestPatternLockPermission(this, 100);
                break;
            case 4:
                Navigator.requestLockPermission(this, 100);
                break;
        }
    }

    /**
     * Besides showing the pattern visibility switch only for type 3, this controls the lock
     * service. If settings still need permissions, the permission activity opens; otherwise type 0
     * stops the service and any other type starts it.
     */
    public final void updatePatternVisibility(int lockType)
    {
        if (lockType == 3) {
            patternVisibleDividerView.setVisibility(View.VISIBLE);
            patternVisiblePrefView.setVisibility(View.VISIBLE);
        } else {
            patternVisibleDividerView.setVisibility(View.GONE);
            patternVisiblePrefView.setVisibility(View.GONE);
        }
        if (settings.isPermissionRequired()) {
            LockScreenManager.startPermissionActivity(this, false, true);

        } else if (lockType != 0) {
            LockScreenManager.startLockService(this);
        } else {
            LockScreenManager.stopLockService(this);
        }
    }

    /**
     * Only ever unchecks the switch: an enabled setting without READ_PHONE_STATE is cleared, and
     * nothing here turns it on.
     */
    public final void refreshUnlockWhenCall()
    {
        if (settings.isUnlockWhenCallEnabled() && !hasPhonePermission()) {
            unlockWhenCallPrefView.setChecked(false);
        }
    }

    /**
     * Runtime permissions exist only from M onward, so earlier versions count as granted.
     */
    public final boolean hasPhonePermission()
    {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Like refreshUnlockWhenCall, this only unchecks the switch, here when notification listener
     * access has been withdrawn.
     */
    public final void refreshNotiPreview()
    {
        // disable noti preview when listener is not enabled
        if (settings.isNotiPreviewEnabled() && !NotificationManager.isListenerEnabled(this)) {
            notiPreviewPrefView.setChecked(false);
        }
    }

    private void openNotificationSettings()
    {
        // call notification access settings activity
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Code 300 brings control back through onActivityResult to toggleNotificationEnabled,
        // which then checks listener access again.
        startActivityForResult(intent, 300);
    }

    /**
     * Below O with lock level 2, adjustStatusBarHiding holds this setting on, so only a toast
     * explains why. Otherwise the switch toggles and the battery view is refreshed, since its
     * value depends on hiding.
     */
    @OnClick(R.id.tv_status_bar_hiding)
    public void toggleStatusBarHiding()
    {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O) &&
            (settings.getLockLevel() == 2)) {
            // make user know why status bar hiding should be enabled
            int message = R.string.msg_pref_fixed_status_bar_hiding;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            // toggle status bar hiding preferences
            statusBarHidingPrefView.toggle();
            batteryViewPrefView.refresh();
        }
    }

    /**
     * There are three cases. Before JELLY_BEAN_MR2 only a not-supported dialog appears. Turning
     * the switch on without listener access shows a rationale whose confirm opens the listener
     * settings. Any other case simply toggles the switch.
     */
    @OnClick(R.id.tv_noti_preview)
    public void toggleNotificationEnabled()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // show message
            String message = getString(R.string.msg_pref_noti_preview_not_supported);
            ConfirmDialog.createMessage(message).show(getSupportFragmentManager(), "not_supported");
        } else if (!notiPreviewPrefView.isChecked() && !NotificationManager.isListenerEnabled(this)) {
            // show rationale dialog
            ConfirmDialog dialog = ConfirmDialog.createConfirm(getString(R.string.msg_rationale_noti_settings), true);
            dialog.setOnConfirmListener(this::openNotificationSettings);
            dialog.show(getSupportFragmentManager(), "not_supported");
        } else {
            notiPreviewPrefView.toggle();
        }
    }

    @OnClick(R.id.tv_reset)
    public void reset()
    {
        // Nothing is reset until the user confirms; resetLockSettings runs only from the confirm
        // listener.
        ConfirmDialog dialog = ConfirmDialog.createConfirm(getString(R.string.msg_confirm_all_reset), true);
        dialog.setOnConfirmListener(this::resetLockSettings);
        dialog.show(getSupportFragmentManager(), "confirm");
    }

    @OnClick(R.id.tv_quickdrop_apps)
    public void selectQuickLaunchApps()
    {
        Navigator.startQuickLaunchAppSelect(this);
    }

    @OnClick(R.id.tv_keyguard_settings)
    public void startKeyguardSettings()
    {
        // launch password setting window
        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        // Started without a request code, so no result returns to onActivityResult.
        startActivity(intent);
    }

    @OnClick(R.id.tv_noti_preview_app)
    public void selectNotiPreviewApps()
    {
        Navigator.startNotiPreviewAppSelect(this);
    }

    @OnClick(R.id.tv_unlock_when_call)
    public void toggleUnlockWhenCall()
    {
        // Turning the feature off, or on with permission already held, toggles directly. Turning
        // it on without permission leaves the switch unchanged until onPermissionGranted checks
        // it.
        if (unlockWhenCallPrefView.isChecked() || hasPhonePermission()) {
            // disabling the feature, or the permission is already granted
            // toggle without permission confirmation
            unlockWhenCallPrefView.toggle();

        } else {
            // now enabling the feature
            // ask user to allow permission for reading phone state
            TedPermission.with(this)
                .setPermissionListener(this)
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .setRationaleMessage(R.string.msg_rationale_phone_state)
                .check();
        }
    }

    @OnClick(R.id.tv_use_battery_view)
    public void toggleUseBatteryView()
    {
        // Follows the same rule as adjustBatteryViewEnabled: the battery view can only change
        // while status bar hiding is on.
        if (!statusBarHidingPrefView.isChecked()) {
            // show message
            Toast.makeText(this, R.string.msg_pref_battery_view_battery, Toast.LENGTH_SHORT).show();
        } else {
            batteryViewPrefView.toggle();
        }
    }

    private void resetLockSettings()
    {
        // reset all lock settings
        settings.reset();
        // Views are refreshed after the reset so they show the reset values, and the pinned quote
        // is then cleared separately.
        refreshPrefs();
        settings.setPinnedQuote(null);
    }
}
