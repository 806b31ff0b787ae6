/*
 * Stand-in for the Google Play store's in-app billing service (IInAppBillingService, API 3), which
 * belongs to the Play store app and does not exist in this host. It answers as a store that lists
 * no products for the app and in which the user owns nothing: product lookups find nothing, the
 * purchase screen closes without a purchase (nobody can pay here), and the owned-purchase list is
 * empty unless a test puts a purchase in it with setPurchase. It holds no signing key, so the
 * purchases it lists carry no signature.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStore {

    public static final String TYPE_INAPP = "inapp";
    public static final String TYPE_SUBS = "subs";

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;

    /** Owned purchases: "package type" to product id to the purchase JSON. */
    private static final Map<String, Map<String, String>> purchases = new HashMap<>();

    private PlayStore() {}

    /**
     * The service also takes an API version, which this stub drops; only the type decides the
     * answer.
     */
    public static int isBillingSupported(String packageName, String type) {
        return TYPE_INAPP.equals(type) || TYPE_SUBS.equals(type)
                ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_DEVELOPER_ERROR;
    }

    /** No app lists products in this store, so the details list is always empty. */
    public static Bundle getSkuDetails(String packageName, String type, ArrayList<String> productIds) {
        Bundle response = new Bundle();
        response.putInt(RESPONSE_CODE, isBillingSupported(packageName, type));
        response.putStringArrayList(DETAILS_LIST, new ArrayList<>());
        return response;
    }

    public static synchronized Bundle getPurchases(String packageName, String type) {
        Bundle response = new Bundle();
        response.putInt(RESPONSE_CODE, isBillingSupported(packageName, type));
        Map<String, String> owned = purchases.get(packageName + " " + type);
        ArrayList<String> data = owned == null ? new ArrayList<>() : new ArrayList<>(owned.values());
        response.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        // Play signs each purchase; here each gets an empty signature, one per entry, so the two
        // lists stay the same length.
        response.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, new ArrayList<>(Collections.nCopies(data.size(), "")));
        return response;
    }

    /** The intent of the store's purchase screen; its result comes back to the caller's activity. */
    public static Intent getBuyIntent(Context context, String productId, String type, String developerPayload) {
        return new Intent(context, PurchaseActivity.class)
                .putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
    }

    /** For tests: the user owns productId of the given type, bought now. */
    public static synchronized void setPurchase(String packageName, String type, String productId) {
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", packageName)
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("autoRenewing", TYPE_SUBS.equals(type));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String key = packageName + " " + type;
        if (!purchases.containsKey(key)) {
            purchases.put(key, new HashMap<>());
        }
        purchases.get(key).put(productId, purchase.toString());
    }

    /** For tests: the user owns nothing again. */
    public static synchronized void clear() {
        purchases.clear();
    }

    /** The store's purchase screen. Nobody can pay in this host, so it closes as if the user backed out. */
    public static class PurchaseActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED, new Intent().putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED));
            finish();
        }
    }
}
