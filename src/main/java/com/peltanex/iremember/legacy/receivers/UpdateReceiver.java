/*
 * After an update broadcast, restarts the lock service when the app is enabled, without locking
 * the device.
 */
package com.peltanex.iremember.legacy.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltanex.iremember.legacy.managers.LockScreenManager;

import g.b.a.d.w.AppSettings;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (new AppSettings(context).isEnabled()) {
            LockScreenManager.startLockService(context);
        }
    }
}
