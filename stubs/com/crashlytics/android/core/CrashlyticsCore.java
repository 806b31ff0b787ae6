/* Stand-in for Crashlytics' core kit settings (see stubs/com/crashlytics/android/Crashlytics). */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {
        /**
         * Ignored; nothing is sent anyway.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
