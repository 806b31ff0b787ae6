/*
 * Holds one purchase record and lets it cross process or component boundaries as an Android
 * Parcel. writeToParcel and the Parcel constructor must stay in step, because they write and read
 * the fields in the same fixed order. Null dates and states are encoded as -1 sentinels, and the
 * boolean is encoded as a byte.
 */
package com.peltanex.iremember.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PurchaseData implements Parcelable {

    public String orderId;
    public String packageName;
    public String productId;
    public Date purchaseTime;
    public PurchaseState purchaseState;
    public String developerPayload;
    public String purchaseToken;
    public boolean autoRenewing;

    public PurchaseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.packageName);
        dest.writeString(this.productId);
        // A null time is written as -1 and read back as null, so a purchase time of exactly -1 ms
        // would also come back null.
        dest.writeLong(this.purchaseTime != null ? this.purchaseTime.getTime() : -1);
        // The state is stored by its enum ordinal, so the constant order of PurchaseState must be
        // the same when the parcel is read as when it was written. For example, ordinal 2 is read
        // back as values()[2].
        dest.writeInt(this.purchaseState == null ? -1 : this.purchaseState.ordinal());
        dest.writeString(this.developerPayload);
        dest.writeString(this.purchaseToken);
        // Parcel has no boolean writer here, so the flag goes out as 1 or 0 and is read back as
        // any non-zero value meaning true.
        dest.writeByte(this.autoRenewing ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Reordering either side would
     * shift every later field.
     */
    public PurchaseData(Parcel in) {
        this.orderId = in.readString();
        this.packageName = in.readString();
        this.productId = in.readString();
        long tmpPurchaseTime = in.readLong();
        this.purchaseTime = tmpPurchaseTime == -1 ? null : new Date(tmpPurchaseTime);
        int tmpPurchaseState = in.readInt();
        this.purchaseState = tmpPurchaseState == -1 ? null : PurchaseState.values()[tmpPurchaseState];
        this.developerPayload = in.readString();
        this.purchaseToken = in.readString();
        this.autoRenewing = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PurchaseData> CREATOR = new Parcelable.Creator<PurchaseData>() {
        @Override
        public PurchaseData createFromParcel(Parcel source) {
            return new PurchaseData(source);
        }

        @Override
        public PurchaseData[] newArray(int size) {
            return new PurchaseData[size];
        }
    };
}
