/*
 * Checks that the notification list takes chat notifications through the listener service, shows
 * the newest first, keeps no more than its capacity and removes entries by key. Previews are
 * turned on for a single chat app so that its posts reach the view, and the main looper is idled
 * after posting or removing so the adapter has updated.
 */
package com.peltanex.iremember.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.managers.NotificationManager;
import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.model.NotificationGroup;
import com.peltanex.iremember.views.adapters.NotificationAdapter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notification list needs no accent colours, so it runs on a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationsViewTest {

    /**
     * The package name of the chat app that the tests post notifications from.
     */
    private static final String CHAT = "com.example.chat";

    private StatusBarNotification post(Activity activity, int id, String title) {
        Notification notification = new Notification.Builder(activity, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title).setContentText("hi").build();
        // The id is also used as the post time, so a higher id is a newer notification.
        return new StatusBarNotification(CHAT, CHAT, id, null, 0, 0, 0, notification, Process.myUserHandle(), id);
    }

    @Test
    public void addsNewestFirstCapsAtCapacityAndRemovesByKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenPrefs prefs = new LockScreenPrefs(activity);
        // Previews are turned on, and only the chat app is listed, so its notifications are passed
        // on to the view.
        prefs.putBoolean(LockScreenPrefs.KEY_NOTIFICATION_PREVIEW, true);
        ActivityEntry chat = new ActivityEntry();
        chat.packageName = CHAT;
        chat.activityName = CHAT + ".Main";
        prefs.setNotificationPreviewApps(Collections.singletonList(chat));
        NotificationManager listener = Robolectric.buildService(NotificationManager.class).create().get();

        NotificationsView view = new NotificationsView(activity);
        // With a capacity of 2, the three posts leave m3 and m2, with the newest first.
        view.setCapacity(2);
        activity.setContentView(view);
        NotificationAdapter adapter = (NotificationAdapter) view.getAdapter();

        for (int id = 1; id <= 3; id++) {
            listener.onNotificationPosted(post(activity, id, "m" + id));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals("m3", adapter.getNotification(0).getLatestNotification().getNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, view.getChildCount());

        // A new object built with the same id removes the third entry, which shows that removal
        // matches by key and not by instance.
        StatusBarNotification third = post(activity, 3, "m3");
        listener.onNotificationRemoved(third);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals(NotificationGroup.keyOf(post(activity, 2, "m2")), adapter.getNotification(0).getKey());

        // a notification with nothing to open is still taken by a long press
        assertFalse(adapter.getNotification(0).sendContentIntent());
        assertTrue(view.getChildAt(0).performLongClick());
    }
}
