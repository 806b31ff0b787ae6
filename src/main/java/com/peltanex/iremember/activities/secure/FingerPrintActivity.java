/*
 * Runs Reprint fingerprint authentication while this activity is shown, and reports each outcome
 * (success, retry, lockout or failure) as a broadcast limited to this app. A static counter of
 * failed attempts decides between retry and failure. A receiver registered in onCreate cancels
 * scanning when the screen turns off, restarts it when the screen turns on, and closes the
 * activity on unlock. onPause and onDestroy cancel scanning, and onDestroy also drops the pending
 * restart and the receiver.
 */
package com.peltanex.iremember.activities.secure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.MainHandler;
import com.peltanex.iremember.helpers.ScreenUtils;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;

public class FingerPrintActivity extends BaseActivity implements AuthenticationListener {

    /**
     * Static, so the count survives recreating the activity and is shared by every instance;
     * success (when at most 2) and the unlock actions reset it.
     */
    private static int retryCount = 0;
    private MainHandler handler;
    private BroadcastReceiver lockReceiver;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an activity.
     */
    public static void start(final Context context) {
        final Intent intent = new Intent(context, FingerPrintActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void startAuthentication() {
        ErrorLogger.logObject(this, "startAuthentication");
        // Passes this activity as the listener, so results arrive in onSuccess or onFailure.
        Reprint.authenticate(this);
    }

    public void cancelAuthentication() {
        ErrorLogger.logObject(this, "cancelAuthentication");
        Reprint.cancelAuthentication();
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    public void onSuccess(final int moduleTag) {
        ErrorLogger.logObject(this, "fingerprint authenticate success, retry(" + retryCount + ")");
        // Above 2, a success is still reported as failure and the activity stays open; otherwise
        // the count resets and the activity closes after the success broadcast.
        if (retryCount > 2) {
            sendAppBroadcast(new Intent("FingerPrintActivity.FAILURE_AUTHENTICATION"));
        } else {
            retryCount = 0;
            sendAppBroadcast(new Intent("FingerPrintActivity.SUCCESS_AUTHENTICATION"));
            if (!isFinishing())
                finish();
        }
    }

    @Override
    public void onFailure(final AuthenticationFailureReason failureReason, final boolean fatal, final CharSequence charSequence, final int moduleTag, final int errorCode) {
        Intent intent = new Intent();
        // Lockout, by the framework constant or code 1003: with fewer than 2 earlier failures the
        // receiver gets LOCKOUT, else FAILURE, and neither branch schedules a new scan.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || errorCode == 1003) { //lock
            if (retryCount >= 2) {
                ErrorLogger.logObject(this, "fingerprint authenticate failure, locked out");
                intent.setAction("FingerPrintActivity.FAILURE_AUTHENTICATION");
            } else {
                ErrorLogger.logObject(this, "fingerprint authenticate lockout: " + charSequence);
                intent.setAction("FingerPrintActivity.LOCKOUT_AUTHENTICATION");
            }
        } else {
            // A timeout restarts scanning at once, with no broadcast and no change to the count.
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_TIMEOUT) { //timeout
                ErrorLogger.logObject(this, "fingerprint timeout");
                startAuthentication();
                return;
            }
            // Trace from 0: the first failure sends RETRY with retryCount 1, the second RETRY with
            // 2, the third FAILURE; after each, scanning restarts 500 ms later.
            if (retryCount >= 2) {
                ErrorLogger.logObject(this, "fingerprint authenticate failure");
                intent.setAction("FingerPrintActivity.FAILURE_AUTHENTICATION");
            } else {
                ErrorLogger.logObject(this, "fingerprint authenticate failure, retry(" + retryCount + ": " + charSequence + ")");
                retryCount++;
                // An empty sensor message is replaced by the app's prompt, so the receiver always
                // gets text.
                final CharSequence errorMessage = TextUtils.isEmpty(charSequence) ? getString(R.string.message_input_finger_print) : charSequence;
                intent = new Intent("FingerPrintActivity.RETRY_AUTHENTICATION");
                intent.putExtra("errorMessage", errorMessage);
                intent.putExtra("errorCode", errorCode);
                intent.putExtra("retryCount", retryCount);
            }
            cancelAuthentication();
            handler.postDelayed(() -> startAuthentication(), 500);
        }
        sendAppBroadcast(intent);
    }

    private void sendAppBroadcast(final Intent intent) {
        // setPackage keeps delivery to receivers inside this app's package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void registerLockReceiver() {
        // The null check stops a second call from registering another receiver.
        if (lockReceiver == null) {
            lockReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    final String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        cancelAuthentication();
                    }
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        startAuthentication();
                    }
                    // Unlocking or removing the lock screen ends the session: the count resets and
                    // the activity closes.
                    if ("LockScreenManager.detached_lock_screen".equals(action) ||
                            "LockScreenManager.action_unlock".equals(action)) {
                        retryCount = 0;
                        if (!isFinishing())
                            finish();
                    }
                }
            };
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction("LockScreenManager.action_unlock");
            filter.addAction("LockScreenManager.detached_lock_screen");
            filter.setPriority(Integer.MAX_VALUE);
            registerReceiver(lockReceiver, filter);
        }
    }

    private void unregisterLockReceiver() {
        if (lockReceiver != null) {
            unregisterReceiver(lockReceiver);
            lockReceiver = null;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Any touch closes the activity; returning true consumes the event.
        finish();
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        overridePendingTransition(0, 0);//disable animation
        super.onCreate(savedInstanceState);
        // Created before any failure callback can arrive, since onFailure posts restarts on it.
        handler = new MainHandler();
        ErrorLogger.logObjectDebug(this, "onCreate");
        registerLockReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ErrorLogger.logObjectDebug(this, "onResume");
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Runs on each focus change, gained or lost, since hasFocus is not checked.
        ScreenUtils.applyImmersiveMode(getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        ErrorLogger.logObjectDebug(this, "onPause");
        // Within this class only the screen-on broadcast and the failure paths start scanning
        // again.
        cancelAuthentication();
        overridePendingTransition(0, 0);//disable animation
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ErrorLogger.logObjectDebug(this, "onDestroy");
        cancelAuthentication();
        // A restart still waiting after a failure would listen again for a closed screen.
        handler.removeCallbacksAndMessages(null);
        unregisterLockReceiver();
    }
}
