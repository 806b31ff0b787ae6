/*
 * Listens to posted and removed notifications and keeps a static map of them keyed by
 * NotificationItem.keyOf, so other components can read items without a reference to the service.
 * Only packages in the monitored-apps setting are handled, and only while monitoring is enabled; a
 * post either updates the stored item or adds a new one, and a removal deletes it. After each
 * change a package-scoped broadcast carries the key so listeners can fetch the item with
 * getNotification. settings is created in onCreate and must exist before callbacks run.
 */
package com.peltanex.iremember.legacy.managers;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import g.b.a.d.s.AppItem;
import g.b.a.d.s.NotificationItem;
import g.b.a.d.w.AppSettings;
import g.b.a.d.w.Logger;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationManager extends NotificationListenerService {

    /**
     * Static and shared by every reader; entries persist until removed, cleared or the process
     * ends.
     */
    public static HashMap<String, NotificationItem> notifications = new HashMap<>();

    public AppSettings settings;

    public ClearAllReceiver clearAllReceiver;


    /**
     * Reads the secure setting listing enabled listener components and checks whether it contains
     * this package name as a substring; a null setting counts as disabled.
     */
    public static boolean isListenerEnabled(Context context) {
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return enabledListeners != null && enabledListeners.contains(context.getPackageName());
    }


    public static void clearNotifications() {
        notifications.clear();
    }

    public static NotificationItem getNotification(String key) {
        return notifications.get(key);
    }

    public static void removeNotification(NotificationItem item) {
        notifications.remove(item.getKey());
    }

    /**
     * For three specific packages, every notification whose id differs from the one id accepted
     * for that package is skipped; other packages are never excluded here.
     */
    public final boolean isExcludedNotification(StatusBarNotification sbn) {
        return ("com.kakao.talk".equals(sbn.getPackageName()) && sbn.getId() != 2)
                || ("jp.naver.line.android".equals(sbn.getPackageName()) && sbn.getId() != 16880000)
                || ("org.telegram.messenger".equals(sbn.getPackageName()) && sbn.getId() != 1);
    }

    /**
     * Linear scan of the monitored apps, comparing package names exactly; an empty list means
     * nothing is monitored.
     */
    public final boolean isMonitoredApp(StatusBarNotification sbn) {
        for (AppItem appItem : settings.getMonitoredApps()) {
            if (appItem.packageName.equals(sbn.getPackageName())) return true;
        }
        return false;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before any callback, since both callbacks read it immediately.
        settings = new AppSettings(this);

        clearAllReceiver = new ClearAllReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peltanex.iremember.legacy.ACTION_ALL_CLEAR");
        registerReceiver(clearAllReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(clearAllReceiver);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Logger.logDebug(this, "onNotificationPosted");
        if (!settings.isMonitoringEnabled()) return;
        if (isMonitoredApp(sbn)) {
            if (isExcludedNotification(sbn)) {
                return;
            }

            String key = NotificationItem.keyOf(sbn);
            if (notifications.containsKey(key)) {
                // A repeated key updates the existing item in place instead of replacing it.
                notifications.get(key).update(sbn);
            } else {
                notifications.put(key, new NotificationItem(sbn));
            }

            // Sent for both new and updated items, and limited to this package so only its own
            // receivers get the key.
            Intent intent = new Intent("com.peltanex.iremember.legacy.ACTION_NOTIFICATION_POSTED");
            intent.setPackage(getPackageName());
            intent.putExtra("notification", key);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Logger.logDebug(this, "onNotificationRemoved");
        if (!settings.isMonitoringEnabled()) return;
        if (isMonitoredApp(sbn)) {
            String key = NotificationItem.keyOf(sbn);
            // Exclusion is not checked here, so removing a key that was never stored does nothing
            // to the map but still sends the broadcast.
            notifications.remove(key);
            Intent intent = new Intent("com.peltanex.iremember.legacy.ACTION_NOTIFICATION_REMOVED");
            intent.setPackage(getPackageName());
            intent.putExtra("notification", key);
            sendBroadcast(intent);
        }
    }


    public class ClearAllReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // No action is taken for this broadcast.
                case "com.peltanex.iremember.legacy.ACTION_ALL_CLEAR":
            }
        }
    }
}
