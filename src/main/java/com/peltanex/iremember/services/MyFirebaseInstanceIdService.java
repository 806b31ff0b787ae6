package com.peltanex.iremember.services;

import com.peltanex.iremember.helpers.ErrorLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is updated; logs that a token was received.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token arrived, keeping the token value out of the log.
        ErrorLogger.logObject(this, "onTokenRefresh:" + (refreshedToken != null ? "received" : "null"));
    }

}
