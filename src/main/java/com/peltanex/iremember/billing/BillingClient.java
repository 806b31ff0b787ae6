package com.peltanex.iremember.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.PlayStore;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the Play store's billing service: lists the owned purchases (the license check) and
 * keeps them in a cache file, looks up products, and runs the purchase flow. A purchase that comes
 * back from the flow counts only when it answers the flow started here and its signature verifies
 * against the license key.
 */
public class BillingClient {

    /**
     * Error codes that this class reports through onPurchaseError. handleActivityResult also
     * passes the store's own response codes to the same callback.
     */
    public static final int BILLING_ERROR_FAILED_LOAD_PURCHASES = 100;
    public static final int BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101;
    public static final int BILLING_ERROR_INVALID_SIGNATURE = 102;
    public static final int BILLING_ERROR_OTHER_ERROR = 110;
    public static final int BILLING_ERROR_SKUDETAILS_FAILED = 112;
    public static final int BILLING_ERROR_BIND_PLAY_STORE_FAILED = 113;

    /**
     * handleActivityResult ignores results that carry any other request code, so this value must
     * not clash with the activity's other requests.
     */
    public static final int PURCHASE_FLOW_REQUEST_CODE = 32459;

    /**
     * The cache file holds one entry per owned purchase, keyed "type:productId", plus the pending
     * payload and the restored flag.
     */
    private static final String CACHE_NAME = "billing";
    private static final String KEY_PURCHASE_PAYLOAD = "purchasePayload";
    private static final String KEY_RESTORED = "purchasesRestored";

    public interface BillingListener {
        /** A purchase flow ended with a verified purchase of productId. */
        void onPurchaseUpdated(String productId, TransactionDetails details);

        /** The client is connected; purchases and products can be asked for. */
        void onBillingLoaded();

        void onPurchaseError(int errorCode, Throwable error);

        /** The owned purchases were loaded from the store into the cache for the first time. */
        void onBillingRestored();
    }

    private final Context context;
    private final String licenseKey;
    private final SharedPreferences cache;
    /**
     * Posting through this handler makes onConnected and every error callback run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingListener listener;
    private boolean initialized;

    public BillingClient(Context context, String licenseKey, BillingListener listener) {
        // The client keeps the application context, so it does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.licenseKey = licenseKey;
        this.listener = listener;
        this.cache = getCache(context);
        // Connects after the caller's constructor has returned, as a service binding would.
        handler.post(this::onConnected);
    }

    private static SharedPreferences getCache(Context context) {
        return context.getApplicationContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isIabServiceAvailable(Context context) {
        return PlayStore.isBillingSupported(context.getPackageName(), PlayStore.TYPE_INAPP) == PlayStore.BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Whether the cached purchases, as the last license check left them, hold a product or a
     * subscription in the purchased state. Every product the app sells removes the ads.
     */
    public static boolean isAdFree(Context context) {
        // The restored flag is a boolean, so toDetails drops it for not being a String, and it
        // drops the payload key by name.
        for (Map.Entry<String, ?> entry : getCache(context).getAll().entrySet()) {
            TransactionDetails details = toDetails(entry.getKey(), entry.getValue());
            if (details != null && details.purchaseInfo.purchaseData.purchaseState == PurchaseState.PurchasedSuccessfully) {
                return true;
            }
        }
        return false;
    }

    private void onConnected() {
        if (listener == null) {
            return; // released before the connection came up
        }
        if (!isIabServiceAvailable(context)) {
            reportError(BILLING_ERROR_BIND_PLAY_STORE_FAILED, null);
            return;
        }
        initialized = true;
        // The flag is set only after a license check succeeds, so the restore is tried again on
        // each new client until one check passes.
        if (!cache.getBoolean(KEY_RESTORED, false) && checkLicense() && listener != null) {
            cache.edit().putBoolean(KEY_RESTORED, true).apply();
            listener.onBillingRestored();
        }
        if (listener != null) {
            listener.onBillingLoaded();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        // Errors that are already posted check the listener when they run, so they are dropped
        // after this call.
        initialized = false;
        listener = null;
    }

    /**
     * The license check: replaces the cached purchases with the ones the store lists as owned.
     * Returns false, keeping the cache, when the store cannot be asked.
     */
    public boolean checkLicense() {
        // The check short-circuits: when the in-app load fails, subscriptions are not asked for
        // and their cached entries stay as they were.
        return initialized && loadPurchases(PlayStore.TYPE_INAPP) && loadPurchases(PlayStore.TYPE_SUBS);
    }

    /**
     * This method is synchronized so that two checks cannot interleave their removes and puts on
     * the same type's keys.
     */
    private synchronized boolean loadPurchases(String type) {
        Bundle response = PlayStore.getPurchases(context.getPackageName(), type);
        if (response.getInt(PlayStore.RESPONSE_CODE) != PlayStore.BILLING_RESPONSE_RESULT_OK) {
            reportError(BILLING_ERROR_FAILED_LOAD_PURCHASES, null);
            return false;
        }
        ArrayList<String> data = response.getStringArrayList(PlayStore.INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatures = response.getStringArrayList(PlayStore.INAPP_DATA_SIGNATURE_LIST);
        SharedPreferences.Editor editor = cache.edit();
        // Old entries of this type are removed so that products no longer owned drop out. The
        // removals go into the same editor, so a parse failure below leaves the cache untouched.
        for (String key : cache.getAll().keySet()) {
            if (key.startsWith(type + ":")) {
                editor.remove(key);
            }
        }
        try {
            // The signatures list is paired with the data list by index.
            for (int i = 0; i < data.size(); i++) {
                PurchaseInfo info = new PurchaseInfo(data.get(i), signatures.get(i));
                // A later entry with the same productId overwrites an earlier one.
                editor.putString(type + ":" + info.purchaseData.productId, toCacheValue(info));
            }
        } catch (JSONException e) {
            reportError(BILLING_ERROR_FAILED_LOAD_PURCHASES, e);
            return false;
        }
        // apply writes to disk in the background, but hasPurchase and the other readers see the
        // new values at once.
        editor.apply();
        return true;
    }

    public boolean hasPurchase(String productId) {
        // Any cached entry counts, whatever its purchaseState.
        return cache.contains(PlayStore.TYPE_INAPP + ":" + productId);
    }

    public boolean hasSubscription(String productId) {
        return cache.contains(PlayStore.TYPE_SUBS + ":" + productId);
    }

    public TransactionDetails loadPurchaseDetails(String productId) {
        return getCachedDetails(PlayStore.TYPE_INAPP, productId);
    }

    public TransactionDetails loadPurchaseHistory(String productId) {
        return getCachedDetails(PlayStore.TYPE_SUBS, productId);
    }

    private TransactionDetails getCachedDetails(String type, String productId) {
        String key = type + ":" + productId;
        return toDetails(key, cache.getString(key, null));
    }

    public SkuDetails loadProductDetails(String productId) {
        return getSkuDetails(PlayStore.TYPE_INAPP, productId);
    }

    public SkuDetails loadSubscriptionDetails(String productId) {
        return getSkuDetails(PlayStore.TYPE_SUBS, productId);
    }

    /** Null when the store does not list the product. */
    private SkuDetails getSkuDetails(String type, String productId) {
        // A mutable ArrayList holding the one productId is built because the store call takes an
        // ArrayList.
        Bundle response = PlayStore.getSkuDetails(context.getPackageName(), type, new ArrayList<>(Collections.singletonList(productId)));
        if (response.getInt(PlayStore.RESPONSE_CODE) != PlayStore.BILLING_RESPONSE_RESULT_OK) {
            reportError(BILLING_ERROR_SKUDETAILS_FAILED, null);
            return null;
        }
        try {
            for (String json : response.getStringArrayList(PlayStore.DETAILS_LIST)) {
                JSONObject details = new JSONObject(json);
                // The list may hold other products, so the entry is matched by productId.
                if (productId.equals(details.optString("productId"))) {
                    return new SkuDetails(details);
                }
            }
        } catch (JSONException e) {
            reportError(BILLING_ERROR_SKUDETAILS_FAILED, e);
        }
        return null;
    }

    public boolean purchase(Activity activity, String productId) {
        return startPurchaseFlow(activity, productId, PlayStore.TYPE_INAPP);
    }

    public boolean subscribe(Activity activity, String productId) {
        return startPurchaseFlow(activity, productId, PlayStore.TYPE_SUBS);
    }

    /**
     * The payload is stored before the flow starts, so the result is checked against it even when
     * the activity was recreated meanwhile.
     */
    private boolean startPurchaseFlow(Activity activity, String productId, String type) {
        if (!initialized || TextUtils.isEmpty(productId)) {
            reportError(BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE, null);
            return false;
        }
        // The payload looks like "type:productId:<random UUID>". The UUID makes it unique per
        // flow, so a purchase carrying an older payload does not match.
        String payload = type + ":" + productId + ":" + UUID.randomUUID();
        cache.edit().putString(KEY_PURCHASE_PAYLOAD, payload).apply();
        activity.startActivityForResult(PlayStore.getBuyIntent(activity, productId, type, payload), PURCHASE_FLOW_REQUEST_CODE);
        return true;
    }

    /**
     * Handles the result of the purchase flow; returns false for results of other requests. A
     * purchase is kept only when it carries the payload of the pending flow and a signature that
     * verifies; otherwise the listener gets BILLING_ERROR_INVALID_SIGNATURE.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE) {
            return false;
        }
        // Missing result data counts as a user cancel, and a missing response code counts as OK.
        int responseCode = data == null ? PlayStore.BILLING_RESPONSE_RESULT_USER_CANCELED
                : data.getIntExtra(PlayStore.RESPONSE_CODE, PlayStore.BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra(PlayStore.INAPP_PURCHASE_DATA);
        String signature = data == null ? null : data.getStringExtra(PlayStore.INAPP_DATA_SIGNATURE);
        if (resultCode != Activity.RESULT_OK || responseCode != PlayStore.BILLING_RESPONSE_RESULT_OK || TextUtils.isEmpty(purchaseData)) {
            // The listener gets the store's response code, or user canceled when the store said OK
            // but the result code or the purchase data is missing.
            reportError(responseCode != PlayStore.BILLING_RESPONSE_RESULT_OK ? responseCode : PlayStore.BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            return true;
        }
        String payload = cache.getString(KEY_PURCHASE_PAYLOAD, "");
        try {
            PurchaseInfo info = new PurchaseInfo(purchaseData, signature);
            String productId = info.purchaseData.productId;
            // The type comes from the stored payload, not from the purchase JSON.
            String type = payload.startsWith(PlayStore.TYPE_SUBS + ":") ? PlayStore.TYPE_SUBS : PlayStore.TYPE_INAPP;
            if (!payload.equals(info.purchaseData.developerPayload) || !verifySignature(purchaseData, signature)) {
                reportError(BILLING_ERROR_INVALID_SIGNATURE, null);
                return true;
            }
            // The payload is removed in the same edit that stores the purchase, so the same result
            // delivered again fails the payload check.
            cache.edit().remove(KEY_PURCHASE_PAYLOAD).putString(type + ":" + productId, toCacheValue(info)).apply();
            if (listener != null) {
                listener.onPurchaseUpdated(productId, new TransactionDetails(info));
            }
        } catch (JSONException e) {
            reportError(BILLING_ERROR_OTHER_ERROR, e);
        }
        return true;
    }

    /** SHA1withRSA over the purchase JSON with the license key, as the store signs purchases. */
    private boolean verifySignature(String signedData, String signature) {
        if (TextUtils.isEmpty(licenseKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded on every call. A malformed key or signature lands in the catch
            // and counts as not verified.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The bytes must be exactly the JSON string the store sent; this is why PurchaseInfo
            // keeps responseData unparsed.
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /** Errors reach the listener on the main thread, also from lookups run on other threads. */
    private void reportError(int errorCode, Throwable error) {
        // The listener is read when the runnable runs, not when it is posted.
        handler.post(() -> {
            if (listener != null) {
                listener.onPurchaseError(errorCode, error);
            }
        });
    }

    private static String toCacheValue(PurchaseInfo info) throws JSONException {
        // The value looks like {"data":"<purchase JSON>","signature":"..."}. A null signature
        // leaves that key out, which is why toDetails reads it with optString.
        return new JSONObject().put("data", info.responseData).put("signature", info.signature).toString();
    }

    /** Null for anything in the cache file that is not a cached purchase. */
    private static TransactionDetails toDetails(String key, Object value) {
        if (!(value instanceof String) || KEY_PURCHASE_PAYLOAD.equals(key)) {
            return null;
        }
        try {
            JSONObject cached = new JSONObject((String) value);
            return new TransactionDetails(new PurchaseInfo(cached.getString("data"), cached.optString("signature")));
        } catch (JSONException e) {
            return null;
        }
    }
}
