/*
 * No-op callbacks; b_2 calls vV before logging an impression and e after.
 */
package com.facebook.ads.internal.b;

public abstract class c {
    public void vV() {}

    public void e() {}
}
