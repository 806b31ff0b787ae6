/*
 * Checks that the messaging service logs the sender and the data payload of a push message it
 * receives.
 */
package com.peltanex.iremember.services;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushMessageWithDataIsReceivedAndLogged() {
        // The test expects "from" to be logged on its own line, so only "notice" ends up in the
        // data map.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("notice", "hello");
        // startCommand passes the intent built with the service to it, and ShadowLog records the
        // service's log output under its tag.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMessagingService").stream()
                .anyMatch(log -> log.msg.equals("Message data payload: {notice=hello}")));
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseMessagingService").stream()
                .anyMatch(log -> log.msg.equals("From: sender")));
    }
}
