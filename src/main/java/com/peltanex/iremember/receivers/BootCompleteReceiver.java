/*
 * After boot, if the lock screen is enabled in preferences, starts its service and shows the lock
 * screen right away; otherwise it does nothing.
 */
package com.peltanex.iremember.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.managers.LockScreenManager;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LockScreenPrefs prefs = new LockScreenPrefs(context);
        if (prefs.isEnabled()) {
            LockScreenManager.startLockScreenService(context);
            LockScreenManager.showLockScreen(context);
        }
    }

}
