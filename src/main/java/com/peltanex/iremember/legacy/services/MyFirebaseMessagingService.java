/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging and only writes what
 * arrives to the log. No message is shown or forwarded, and the token is not stored.
 */
package com.peltanex.iremember.legacy.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.shared.common.core.util.Logger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.info(this, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Logger.info(this, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.info(this, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(String token) {
        // The new token goes only to the debug log, so nothing here registers it anywhere.
        Logger.debug(this, "onTokenRefresh:" + token);
    }
}
