/*
 * Stand-in for the NAS offerwall SDK (NASWall.jar, served by no registry), an ad service that pays
 * points for joining ads. This host reaches no NAS server, so the embedded wall lists no ads, the
 * user has earned no points, and an item purchase always finds the points not enough. Results
 * reach the listeners on the main thread, as the SDK's network answers do. Only the members the
 * app calls.
 */
package com.nextapps.naswall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public final class NASWall {

    public interface OnUserPointListener {
        void OnSuccess(String userId, int point, String unit);

        void OnError(String userId, int errorCode);
    }

    public interface OnPurchaseItemListener {
        void OnSuccess(String userId, String itemId, int purchaseCount, int point, String unit);

        void OnNotEnoughPoint(String userId, String itemId, int purchaseCount);

        void OnError(String userId, String itemId, int purchaseCount, int errorCode);
    }

    private static String userId;

    private NASWall() {}

    /** Shows the wall for userData in parent; there are no ads to show. */
    public static void embed(Activity activity, ViewGroup parent, String userData) {
        userId = userData;
    }

    public static void embedOnResume() {}

    public static void getUserPoint(Context context, OnUserPointListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSuccess(userId, 0, "P"));
    }

    public static void purchaseItem(Context context, String itemId, OnPurchaseItemListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnNotEnoughPoint(userId, itemId, 1));
    }
}
