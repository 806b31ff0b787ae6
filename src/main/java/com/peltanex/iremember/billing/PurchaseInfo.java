package com.peltanex.iremember.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store sends it: the purchase JSON, the store's signature over it, and the
 * parsed fields. Only the JSON and the signature are parcelled; the fields are parsed again.
 */
public class PurchaseInfo implements Parcelable {

    /**
     * The JSON is kept exactly as received, because the signature is checked against these bytes.
     */
    public final String responseData;
    public final String signature;
    public final PurchaseData purchaseData;

    /**
     * Throws JSONException when the JSON is malformed, lacks its purchase token, or names a state
     * outside PurchaseState.
     */
    public PurchaseInfo(String responseData, String signature) throws JSONException {
        this.responseData = responseData;
        this.signature = signature;
        this.purchaseData = parseResponseData(responseData);
    }

    private static PurchaseData parseResponseData(String responseData) throws JSONException {
        JSONObject json = new JSONObject(responseData);
        PurchaseData data = new PurchaseData();
        // optString yields an empty string for missing fields, never null.
        data.orderId = json.optString("orderId");
        data.packageName = json.optString("packageName");
        data.productId = json.getString("productId");
        // An absent or zero purchaseTime becomes a null Date.
        long purchaseTime = json.optLong("purchaseTime", 0);
        data.purchaseTime = purchaseTime != 0 ? new Date(purchaseTime) : null;
        // A missing state defaults to Canceled, so isAdFree does not count the purchase.
        int state = json.optInt("purchaseState", PurchaseState.Canceled.ordinal());
        // This range check turns an unknown number into a JSONException instead of an
        // ArrayIndexOutOfBoundsException.
        if (state < 0 || state >= PurchaseState.values().length) {
            throw new JSONException("unknown purchaseState " + state);
        }
        data.purchaseState = PurchaseState.values()[state];
        data.developerPayload = json.optString("developerPayload");
        data.purchaseToken = json.getString("purchaseToken");
        data.autoRenewing = json.optBoolean("autoRenewing");
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseData);
        dest.writeString(signature);
    }

    public static final Parcelable.Creator<PurchaseInfo> CREATOR = new Parcelable.Creator<PurchaseInfo>() {
        @Override
        public PurchaseInfo createFromParcel(Parcel source) {
            try {
                // Java evaluates the arguments left to right, so the JSON is read before the
                // signature, matching the write order.
                return new PurchaseInfo(source.readString(), source.readString());
            } catch (JSONException e) {
                // createFromParcel cannot throw checked exceptions, so the JSONException is
                // wrapped in an unchecked one.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PurchaseInfo[] newArray(int size) {
            return new PurchaseInfo[size];
        }
    };
}
