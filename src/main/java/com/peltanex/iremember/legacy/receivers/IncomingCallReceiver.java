/*
 * Hides the lock overlay while a call rings and restores it when the phone returns to idle, if it
 * had been showing.
 */
package com.peltanex.iremember.legacy.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.peltanex.iremember.legacy.managers.LockScreenManager;

import g.b.a.d.w.Logger;

public class IncomingCallReceiver extends BroadcastReceiver {

    /**
     * Static so the value survives between broadcasts, each of which may reach a new receiver
     * instance.
     */
    public static boolean lockedBeforeCall;
    public static String lastState;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Repeated broadcasts of an unchanged state are ignored, so each transition is handled
        // only once.
        if (state != null && !state.equals(lastState)) {
            lastState = state;
            Logger.logEvent(this, "Incoming call");

            if (TelephonyManager.EXTRA_STATE_IDLE.equals(lastState)) {
                if (lockedBeforeCall) {
                    Logger.logEvent(this, "phone state: idle, lock");
                    LockScreenManager.lockDevice(context);
                }
                // Reset on every idle state so a later call does not relock on stale information.
                lockedBeforeCall = false;
            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                // Recorded when ringing begins, then the overlay is removed with the secure check
                // skipped so the call can be answered.
                lockedBeforeCall = LockScreenManager.isShowing();
                if (lockedBeforeCall) {
                    Logger.logEvent(this, "phone state: ringing, unlock");
                    LockScreenManager.unlockWithCheck(context, true);
                }
            }
        }
    }
}
