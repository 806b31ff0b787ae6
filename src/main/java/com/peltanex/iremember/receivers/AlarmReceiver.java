/*
 * Lifts the app's lock screen while a known clock app's alarm rings, and shows it again when that
 * alarm ends. alarmIntentFilter builds the set of actions to register, and onReceive matches the
 * incoming action against each package's suffixes. The static wasLockedBeforeAlarm links an ALERT
 * broadcast to a later end broadcast (snooze, dismiss, done, stop or stopped in alert). Because of
 * it, the lock screen comes back only if it was up when the alarm started.
 */
package com.peltanex.iremember.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.managers.LockScreenManager;

public class AlarmReceiver extends BroadcastReceiver {

    private static boolean wasLockedBeforeAlarm;

    // Packages of known alarm clock apps whose alarm broadcasts are handled
    private static final String[] alarmClockPackages = {
            "com.android.deskclock",    // general
            "com.android.alarmclock",
            "com.sec.android.app.clockpackage",     // samsung
            "com.samsung.sec.android.clockpackage.alarm",
            "com.htc.android.worldclock",       // HTC
            "com.sonyericsson.alarm",       // Sony
            "zte.com.cn.alarmclock",        // ZTE
            "com.motorola.blur.alarmclock",     // Motorola
            "com.lge.alarm.alarmclocknew",      // LG
            "com.lge.clock"     // another LG
    };

    /**
     * Every package gets six actions, so the ten listed packages give sixty actions in the filter.
     */
    public static IntentFilter alarmIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String packageName : alarmClockPackages) {
            filter.addAction(packageName + ".ALARM_ALERT");
            filter.addAction(packageName + ".ALARM_SNOOZE");
            filter.addAction(packageName + ".ALARM_DISMISS");
            filter.addAction(packageName + ".ALARM_DONE");
            filter.addAction(packageName + ".ALARM_STOP");
            filter.addAction(packageName + ".ALARM_STOPPED_IN_ALERT");
        }
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ErrorLogger.logObjectDebug(this, "received alarm broadcast: " + intent.getAction());
        String intentAction = intent.getAction();
        for (String clockPackage : alarmClockPackages) {
            if (intentAction.equals(clockPackage + ".ALARM_ALERT")) {
                // Read before unlocking, so it records whether the user had left the screen
                // locked.
                wasLockedBeforeAlarm = LockScreenManager.isLocked();
                if (wasLockedBeforeAlarm) {
                    ErrorLogger.logObjectDebug(this, "alarm ringing, unlock");
                    LockScreenManager.unlock(context, true);
                }
            }

            if (intentAction.equals(clockPackage + ".ALARM_SNOOZE") ||
                    intentAction.equals(clockPackage + ".ALARM_DISMISS") ||
                    intentAction.equals(clockPackage + ".ALARM_DONE") ||
                    intentAction.equals(clockPackage + ".ALARM_STOP") ||
                    intentAction.equals(clockPackage + ".ALARM_STOPPED_IN_ALERT")) {
                if (wasLockedBeforeAlarm) {
                    ErrorLogger.logObjectDebug(this, "alarm done, lock");
                    LockScreenManager.showLockScreen(context);
                }
                // Cleared after any end action, so a snooze followed by a dismiss shows the lock
                // screen once; the next ALERT after the snooze captures the state afresh.
                wasLockedBeforeAlarm = false;
            }
        }
    }

}
