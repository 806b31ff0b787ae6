/*
 * After boot, when the app is enabled in its settings, starts the lock service and locks the
 * device at once.
 */
package com.peltanex.iremember.legacy.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltanex.iremember.legacy.managers.LockScreenManager;

import g.b.a.d.w.AppSettings;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new AppSettings(context).isEnabled()) {
            LockScreenManager.startLockService(context);
            // The service is started first so its screen receiver is registered before the first
            // lock is shown.
            LockScreenManager.lockDevice(context);
        }
    }
}
