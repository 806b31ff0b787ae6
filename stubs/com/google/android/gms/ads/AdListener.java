/* Stand-in for Google Mobile Ads' AdListener (see AdView): the banner's callbacks, empty by default. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
