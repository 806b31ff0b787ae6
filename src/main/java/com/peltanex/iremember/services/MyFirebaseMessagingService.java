/*
 * Logs the sender, the data payload and the notification body of each incoming Firebase message at
 * debug level, and takes no other action.
 */
package com.peltanex.iremember.services;

import com.peltanex.iremember.helpers.ErrorLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     * @param remoteMessage remote message.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ErrorLogger.logObjectDebug(this, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            ErrorLogger.logObjectDebug(this, "Message data payload: " + remoteMessage.getData());
        }

        // getNotification() is null for data-only messages, so a body is logged only when a
        // notification part is present.
        if (remoteMessage.getNotification() != null) {
            ErrorLogger.logObjectDebug(this, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

}
