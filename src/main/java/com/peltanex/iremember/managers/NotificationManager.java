/*
 * Notification listener that keeps a static map from group key to NotificationGroup, covering only
 * the apps chosen for preview in LockScreenPrefs. A posted notification joins the group for its
 * key or starts a new one. A removed one drops the whole group for its key. Either event sends a
 * broadcast carrying the key, so other components can fetch the group through getNotification.
 * Nothing is recorded while preview is disabled, and the static map lets the static getters work
 * without the service instance.
 */
package com.peltanex.iremember.managers;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.model.NotificationGroup;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationManager extends NotificationListenerService {
    /**
     * Keyed by NotificationGroup.keyOf, with one group per key; the map is static and survives
     * across service instances in the same process.
     */
    private static HashMap<String, NotificationGroup> notifications;

    private ClearAllReceiver clearReceiver;
    private LockScreenPrefs settings;

    static {
        notifications = new HashMap<>();
    }

    public static NotificationGroup getNotification(String key) {
        return notifications.get(key);
    }

    public static void removeNotification(NotificationGroup group) {
        notifications.remove(group.getKey());
    }

    public static void clear() {
        notifications.clear();
    }

    public static boolean isListenerEnabled(Context ctx) {
        ContentResolver contentResolver = ctx.getContentResolver();
        String enabledNotificationListeners = Settings.Secure.getString(contentResolver, "enabled_notification_listeners");
        // A null setting counts as not enabled; otherwise the stored listener list only has to
        // contain this package name as a substring.
        return enabledNotificationListeners != null && enabledNotificationListeners.contains(ctx.getPackageName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        settings = new LockScreenPrefs(this);

        clearReceiver = new ClearAllReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ClearAllReceiver.ACTION_ALL_CLEAR);
        registerReceiver(clearReceiver, filter);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onNotificationPosted(StatusBarNotification sbn) {
        ErrorLogger.logObjectEvent(this, "onNotificationPosted");

        // The checks run in order: preview enabled, tracked package, then the per-app ignore
        // rules; failing any one skips both storing and broadcasting.
        if (!settings.isNotificationPreviewEnabled() || !isTrackedPackage(sbn) || shouldIgnore(sbn)) {
            return;
        }

        String key = NotificationGroup.keyOf(sbn);
        if (notifications.containsKey(key)) {
            NotificationGroup group = notifications.get(key);
            group.addNotification(sbn);
        } else {
            NotificationGroup group = new NotificationGroup(sbn);
            notifications.put(key, group);
        }

        // Broadcast the key of the posted notification.
        Intent notifyIntent = new Intent("com.peltanex.iremember.ACTION_NOTIFICATION_POSTED");
        notifyIntent.putExtra("notification", key);
        sendBroadcast(notifyIntent);
    }

    /**
     * For three messaging packages only one notification id is kept and every other id from them
     * is ignored; for example, Telegram id 5 is ignored while id 1 is kept. Other packages are
     * never ignored here.
     */
    private boolean shouldIgnore(StatusBarNotification notification) {
        boolean kakaoPackage = "com.kakao.talk".equals(notification.getPackageName());
        boolean lineIntent = "jp.naver.line.android".equals(notification.getPackageName());
        boolean telegramIntent = "org.telegram.messenger".equals(notification.getPackageName());

        return (kakaoPackage && notification.getId() != 2) ||
                (lineIntent && notification.getId() != 16880000) ||
                (telegramIntent && notification.getId() != 1);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        ErrorLogger.logObjectEvent(this, "onNotificationRemoved");

        if (!settings.isNotificationPreviewEnabled() || !isTrackedPackage(sbn)) {
            return;
        }

        // Removal skips shouldIgnore and drops the whole group for the key, whatever notifications
        // it held.
        String key = NotificationGroup.keyOf(sbn);
        notifications.remove(key);

        // Broadcast the key of the removed notification.
        Intent notifyIntent = new Intent("com.peltanex.iremember.ACTION_NOTIFICATION_REMOVED");
        notifyIntent.putExtra("notification", key);
        sendBroadcast(notifyIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would leak past the
        // service.
        unregisterReceiver(clearReceiver);
    }

    private boolean isTrackedPackage(StatusBarNotification sbn) {
        // Only packages chosen for notification preview are tracked.
        for (ActivityEntry app : this.settings.getNotificationPreviewApps()) {
            if (app.packageName.equals(sbn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    // Receives the clear-all broadcast; it currently takes no action.
    class ClearAllReceiver extends BroadcastReceiver {

        public static final String ACTION_ALL_CLEAR = "com.peltanex.iremember.ACTION_ALL_CLEAR";

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_ALL_CLEAR:
                    break;
            }
        }
    }
}
