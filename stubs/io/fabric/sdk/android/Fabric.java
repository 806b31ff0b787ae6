/*
 * Stand-in for Fabric, the host of the Crashlytics kit, which is not served: there is no server
 * behind the kits, so starting them sets nothing up.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Does nothing, unlike Fabric, which starts the kits.
     */
    public static void with(Context context, Kit... kits) {
    }
}
