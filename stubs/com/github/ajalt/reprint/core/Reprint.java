/*
 * Stand-in for Reprint (fingerprint authentication), which is not served. It hands on to Android's
 * FingerprintManager, whose results reach the listener with module tag 1.
 */
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class Reprint {

    private static FingerprintManager fingerprintManager;
    private static CancellationSignal cancellationSignal;

    public static void initialize(Context context) {
        fingerprintManager = context.getSystemService(FingerprintManager.class);
    }

    public static boolean isHardwarePresent() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    public static boolean hasFingerprintRegistered() {
        return isHardwarePresent() && fingerprintManager.hasEnrolledFingerprints();
    }

    public static void authenticate(final AuthenticationListener listener) {
        if (!hasFingerprintRegistered()) {
            listener.onFailure(AuthenticationFailureReason.NO_FINGERPRINTS_REGISTERED, true, null, 1, 0);
            return;
        }
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSuccess(1);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false, null, 1, 0);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Only lockout gets its own reason here; every other error code gives UNKNOWN.
                AuthenticationFailureReason reason = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        ? AuthenticationFailureReason.LOCKED_OUT : AuthenticationFailureReason.UNKNOWN;
                listener.onFailure(reason, true, errString, 1, errorCode);
            }
        }, null);
    }

    public static void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
