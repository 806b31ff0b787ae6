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
    public void a(RemoteMessage remoteMessage) {
        ErrorLogger.logObjectDebug(this, "From: " + remoteMessage.aaL());

        // Check if message contains a data payload.
        if (remoteMessage.aaM().size() > 0) {
            ErrorLogger.logObjectDebug(this, "Message data payload: " + remoteMessage.aaM());
        }

        // Checked for null because data-only messages carry no notification part.
        if (remoteMessage.aaN() != null) {
            ErrorLogger.logObjectDebug(this, "Message Notification Body: " + remoteMessage.aaN().getBody());
        }
    }

}
