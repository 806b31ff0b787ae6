/*
 * Asks the user to grant the draw-over-other-apps permission and reacts to the answer. onCreate
 * reads two intent flags and shows a cancelable prompt. Accepting opens the system overlay
 * settings for this package; declining only checks whether the permission is already granted. When
 * the settings screen returns with the permission granted, the flags decide whether to lock the
 * device at once and whether to start the lock service, and then the activity closes. Without the
 * permission, showPermissionDialog resets the failed attempts and lockout, stops the lock service
 * and shows a notice whose two buttons both finish.
 */
package com.peltanex.iremember.legacy.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.peltanex.iremember.legacy.managers.LockScreenManager;

import androidx.appcompat.app.AppCompatActivity;

import app.common.base.core.StringIds;
import app.common.base.core.dialogs.ConfirmDialog;
import app.common.base.core.helpers.LockHelper;

@TargetApi(Build.VERSION_CODES.M)
public class SystemOverlayPermissionActivity extends AppCompatActivity {
    private static final int REQUEST_SYSTEM_OVERLAY = 200;
    public boolean startImmediately = false;
    public boolean lockScreenEnabled = false;
    public LockHelper lockHelper;

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the closing transition, matching the call in onCreate, so this
        // screen opens and closes without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        lockHelper = new LockHelper(this);

        // Both flags default to false when the intent lacks the extra.
        startImmediately = getIntent().getBooleanExtra("immediately_start", false);
        lockScreenEnabled = getIntent().getBooleanExtra("lock_screen_enable", false);

        ConfirmDialog confirmDialog = ConfirmDialog.newInstanceCancelable(getString(StringIds.overlayPermissionRequestMessage), true);
        confirmDialog.setPositiveListener(this::requestOverlayPermission);
        confirmDialog.setNegativeListener(this::checkOverlayPermission);
        confirmDialog.show(getSupportFragmentManager(), "message");
    }

    private void checkOverlayPermission() {
        // Settings.canDrawOverlays needs API 23, which the TargetApi annotation on the class
        // marks.
        if (!Settings.canDrawOverlays(this)) {
            showPermissionDialog();
        }
    }

    public final void showPermissionDialog() {
        lockHelper.setFailedAttempts(0);
        lockHelper.setLockoutDuration(0);
        LockScreenManager.stopLockService(this);

        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(StringIds.overlayPermissionDeniedMessage));
        confirmDialog.setPositiveListener(this::finish);
        confirmDialog.setNegativeListener(this::finish);
        confirmDialog.show(getSupportFragmentManager(), "message");
    }

    public final void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_SYSTEM_OVERLAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not used; after the settings screen returns, the grant is read again
        // from Settings.
        switch (requestCode) {
            case REQUEST_SYSTEM_OVERLAY:
                if (Settings.canDrawOverlays(this)) {
                    if (startImmediately)
                        LockScreenManager.lockDevice(getApplicationContext());
                    if (lockScreenEnabled)
                        LockScreenManager.startLockService(this);
                    finish();
                } else
                    showPermissionDialog();
                break;
        }
    }
}
