/*
 * Groups status bar notifications that share one key, built from id, package name and tag, and
 * keeps them newest first. The first notification sets the key, and any later one must match it or
 * addNotification throws. Equality and hashing use only the key, so groups can serve as map keys
 * or set members for each notifying source. Needs API 18, per the TargetApi annotation.
 */
package com.peltanex.iremember.model;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationGroup {

    private ArrayList<StatusBarNotification> notifications;
    private String key;

    public NotificationGroup(StatusBarNotification notification) {
        notifications = new ArrayList<>();
        notifications.add(notification);
        key = keyOf(notification);
    }

    public static String keyOf(StatusBarNotification notification) {
        // Joins the parts without separators and writes a null tag as "null", so id 12, package
        // "a.b" and no tag give "12a.bnull".
        return ("" + notification.getId() + notification.getPackageName() + notification.getTag());
    }

    public StatusBarNotification getLatestNotification() {
        // Index 0 is the newest because addNotification inserts at the front, and the list is
        // never empty because the constructor adds one.
        return notifications.get(0);
    }

    public void addNotification(StatusBarNotification notification) {
        if (key.equals(keyOf(notification))) {
            notifications.add(0, notification);
        } else {
            throw new IllegalArgumentException("can use only the notification that equals key");
        }
    }

    public int getCount() {
        return notifications.size();
    }

    public boolean sendContentIntent() {
        // Returns true only once the newest notification's content intent has been sent; a
        // cancelled PendingIntent is logged and gives false.
        boolean result = false;
        try {
            // A notification without a content intent has nothing to open, so the result is false.
            PendingIntent contentIntent = getLatestNotification().getNotification().contentIntent;
            if (contentIntent != null) {
                contentIntent.send();
                result = true;
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof NotificationGroup)) return false;
        NotificationGroup other = (NotificationGroup) obj;
        return key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return 17 * 31 + key.hashCode();
    }

}
