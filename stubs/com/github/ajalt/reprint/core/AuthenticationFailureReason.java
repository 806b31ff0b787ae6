/* Stand-in for Reprint's failure reasons (see Reprint). */
package com.github.ajalt.reprint.core;

public enum AuthenticationFailureReason {
    NO_FINGERPRINTS_REGISTERED, AUTHENTICATION_FAILED, LOCKED_OUT, UNKNOWN
}
