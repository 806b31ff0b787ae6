/*
 * Wraps a PurchaseInfo and copies its purchase id, order, token and time into flat deprecated
 * fields. Both constructors fill those copies from purchaseInfo.purchaseData. Only purchaseInfo
 * itself is parcelled, so the copies are rebuilt on every unparcel. Two details count as equal
 * when their order ids match.
 */
package com.peltanex.iremember.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;

public class TransactionDetails implements Parcelable {

    /**
     * The single source of truth. Every other field is copied from its purchaseData when the
     * object is built.
     */
    public final PurchaseInfo purchaseInfo;

    @Deprecated
    public final String productId;

    @Deprecated
    public final String orderId;

    @Deprecated
    public final String purchaseToken;

    @Deprecated
    public final Date purchaseTime;

    /**
     * purchaseInfo and its purchaseData must be non-null, since both are dereferenced at once.
     * Later changes to purchaseData are not reflected in these final copies.
     */
    public TransactionDetails(PurchaseInfo purchaseInfo) throws JSONException {
        this.purchaseInfo = purchaseInfo;
        // unwrap data
        this.productId = purchaseInfo.purchaseData.productId;
        this.orderId = purchaseInfo.purchaseData.orderId;
        this.purchaseToken = purchaseInfo.purchaseData.purchaseToken;
        this.purchaseTime = purchaseInfo.purchaseData.purchaseTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TransactionDetails.class != o.getClass()) return false;

        TransactionDetails that = (TransactionDetails) o;

        // Equality uses orderId alone, so two details with different tokens but the same order id
        // are equal. Two details whose order ids are both null are also equal.
        return orderId != null ? orderId.equals(that.orderId) : that.orderId == null;
    }

    @Override
    public int hashCode() {
        // Hashes only orderId so that it agrees with equals. A null id hashes to 0.
        return orderId != null ? orderId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The signature comes straight from purchaseInfo, because no flat copy of it is kept.
        return String.format("%s purchased at %s(%s). Token: %s, Signature: %s", productId, purchaseTime, orderId, purchaseToken, purchaseInfo.signature);
    }


    public TransactionDetails(Parcel in) {
        // The class loader of PurchaseInfo is passed so the nested Parcelable can be rebuilt. The
        // unwrap below then needs a non-null result.
        this.purchaseInfo = in.readParcelable(PurchaseInfo.class.getClassLoader());
        // unwrap data
        this.productId = purchaseInfo.purchaseData.productId;
        this.orderId = purchaseInfo.purchaseData.orderId;
        this.purchaseToken = purchaseInfo.purchaseData.purchaseToken;
        this.purchaseTime = purchaseInfo.purchaseData.purchaseTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the wrapped object is written, since the Parcel constructor derives the deprecated
        // fields from it again.
        dest.writeParcelable(this.purchaseInfo, flags);
    }

    public static final Parcelable.Creator<TransactionDetails> CREATOR = new Parcelable.Creator<TransactionDetails>() {
        @Override
        public TransactionDetails createFromParcel(Parcel source) {
            return new TransactionDetails(source);
        }

        @Override
        public TransactionDetails[] newArray(int size) {
            return new TransactionDetails[size];
        }
    };
}
