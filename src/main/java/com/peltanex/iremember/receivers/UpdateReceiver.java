/*
 * Starts the lock screen service when this receiver fires and the lock screen is enabled; unlike
 * the boot receiver, it does not show the lock screen.
 */
package com.peltanex.iremember.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.managers.LockScreenManager;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LockScreenPrefs prefs = new LockScreenPrefs(context);
        if (prefs.isEnabled()) {
            LockScreenManager.startLockScreenService(context);
        }
    }

}
