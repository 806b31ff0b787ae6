/*
 * Stand-in for Fabric, the host of the Crashlytics kit, which is not served: it keeps the kits it
 * was started with; there is no server behind them.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static List<Kit> kits = Collections.emptyList();

    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
