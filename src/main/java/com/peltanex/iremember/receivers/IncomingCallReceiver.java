/*
 * Lifts the lock screen while the phone rings and shows it again when the call state returns to
 * idle. It does this only if the screen was locked when ringing began. Two static fields carry
 * this state from one broadcast to the next.
 */
package com.peltanex.iremember.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.managers.LockScreenManager;

public class IncomingCallReceiver extends BroadcastReceiver {

    private static boolean wasLockedBeforeCall;
    private static String lastCallState;

    @Override
    public void onReceive(Context context, Intent intent) {
        String newCallState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A null state is skipped, and a repeated state is ignored: two RINGING broadcasts in a
        // row capture the lock state only once. OFFHOOK only updates lastCallState.
        if (newCallState != null && !newCallState.equals(lastCallState)) {
            lastCallState = newCallState;
            ErrorLogger.logObjectDebug(this, "Incoming call");

            if (TelephonyManager.EXTRA_STATE_IDLE.equals(newCallState)) {
                if (wasLockedBeforeCall) {
                    ErrorLogger.logObjectDebug(this, "phone state: idle, lock");
                    LockScreenManager.showLockScreen(context);
                }
                wasLockedBeforeCall = false;
            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(newCallState)) {
                // Captured before unlocking, so it holds the state the call interrupted.
                wasLockedBeforeCall = LockScreenManager.isLocked();
                if (wasLockedBeforeCall) {
                    ErrorLogger.logObjectDebug(this, "phone state: ringing, unlock");
                    LockScreenManager.unlock(context, true);
                }
            }
        }
    }

}
