/*
 * Reacts to screen off and on only while no call is active: turning the screen off locks the
 * device and pauses the overlay, turning it on resumes it.
 */
package com.peltanex.iremember.legacy.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.peltanex.iremember.legacy.managers.LockScreenManager;

import g.b.a.d.w.AppSettings;

public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int callState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();

        if (callState == TelephonyManager.CALL_STATE_IDLE) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // lockDevice runs before pauseLockScreen, so a freshly added overlay is paused at
                // once and resumed when the screen comes back on.
                LockScreenManager.lockDevice(context);

                AppSettings settings = new AppSettings(context);
                // A lock mode of 4 is switched to 1 on every screen off; other modes are left
                // unchanged.
                if (settings.getLockMode() == 4) {
                    settings.setLockMode(1);
                }
                LockScreenManager.pauseLockScreen();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                LockScreenManager.resumeLockScreen();
            }
        }
    }
}
