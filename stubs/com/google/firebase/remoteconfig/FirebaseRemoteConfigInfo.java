/* Stand-in for Remote Config's state (see FirebaseRemoteConfig). */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Firebase's info also gives the last fetch time and status.
     */
    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
