/*
 * Stand-in for Google Mobile Ads' AdView (play-services-ads is not served in a version the code
 * calls, and there is no ad server here): a banner container that never fills. A load is
 * answered, on the main thread, with onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR), so the app
 * carries on without an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Nothing to pause or resume here, since no ad ever loads.
     */
    public void pause() {
    }

    public void resume() {
    }
}
