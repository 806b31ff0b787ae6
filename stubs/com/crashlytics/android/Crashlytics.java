/*
 * Stand-in for Crashlytics (Fabric crash reporting), which is not served: there is no crash server,
 * so reports go to the device log only.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }

    public static class Builder {
        /**
         * The core, and so its disabled flag, is ignored here.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
