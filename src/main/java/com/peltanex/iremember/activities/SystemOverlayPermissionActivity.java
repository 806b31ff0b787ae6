package com.peltanex.iremember.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.peltanex.iremember.R;
import com.peltanex.iremember.dialogs.MessageDialog;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.managers.LockScreenManager;

@TargetApi(Build.VERSION_CODES.M)
public class SystemOverlayPermissionActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; results arriving with any other code are ignored.
     */
    private static final int SYSTEM_OVERLAY_REQUEST_CODE = 200;
    private LockScreenPrefs lockScreenSettings;

    /**
     * Read from the "immediately_start" intent extra in onCreate, false when absent; when true a
     * granted permission also shows the lock screen at once.
     */
    boolean startImmediately = false;
    /**
     * Read from the "lock_screen_enable" intent extra, false when absent; when true a granted
     * permission also starts the lock screen service.
     */
    boolean lockScreenEnable = false;
    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockScreenSettings = new LockScreenPrefs(this);
        startImmediately = getIntent().getBooleanExtra("immediately_start",false);
        lockScreenEnable = getIntent().getBooleanExtra("lock_screen_enable",false);
        // Nothing else is set up here: the permission flow goes on only through the confirm and
        // cancel listeners of this dialog.
        MessageDialog.newInstance(getString(R.string.message_permission_required_secure_lock),true)
                .setConfirmListener(OverlayPermissionConfirmListener.create(this))
                .setCancelListener(OverlayPermissionCancelListener.create(this))
                .show(getFragmentManager(), "message");
    }

    // Falls back to the denied state when the overlay permission is still missing
    static void checkOverlayPermission(SystemOverlayPermissionActivity activity) {
        if (!Settings.canDrawOverlays(activity))
            activity.onOverlayPermissionDenied();
    }

    final void requestOverlayPermission() {
        // The package URI opens the overlay permission screen for this app only; the outcome comes
        // back through onActivityResult with the code above.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SYSTEM_OVERLAY_REQUEST_CODE);
    }

    /**
     * Turns the lock screen off when overlay drawing is not allowed: type and lock level are set
     * to 0 and the service stopped, then a dialog explains the denial.
     */
    final void onOverlayPermissionDenied(){
        lockScreenSettings.setType(0);
        lockScreenSettings.setLockLevel(0);
        LockScreenManager.stopLockScreenService(this);
        MessageDialog.newInstance(getString(R.string.message_permission_denied_secure_lock))
                .setConfirmListener(OverlayPermissionExitListener.create(this))
                .setCancelListener(OverlayPermissionDismissListener.create(this))
                .show(getFragmentManager(), "message");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SYSTEM_OVERLAY_REQUEST_CODE) {
            // The result code is not trusted; the permission itself is checked again because the
            // settings screen reports no grant.
            if (Settings.canDrawOverlays(this)) {
                // Showing the lock screen and starting the service are independent, so both,
                // either or neither can happen before the activity finishes.
                if (startImmediately)
                    LockScreenManager.showLockScreen(getApplicationContext());
                if(lockScreenEnable)
                    LockScreenManager.startLockScreenService(this);
                // Only the granted path finishes here; the denied path leaves the activity to the
                // denial dialog's listeners.
                finish();
            }else
                onOverlayPermissionDenied();
        }
    }
}
