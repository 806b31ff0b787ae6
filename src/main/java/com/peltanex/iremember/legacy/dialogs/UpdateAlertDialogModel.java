/*
 * Holds the content of an update alert as an immutable value that can travel in a Parcel: whether
 * the update is forced, the version code, a title, a message and an optional info link. The
 * Companion builds one either from string resources alone or from a VersionInfo, falling back to
 * those same resources when the title or message is empty. equals, hashCode and toString cover all
 * five fields. writeToParcel and Creator must keep the same field order.
 */
package com.peltanex.iremember.legacy.dialogs;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.main.legacy.StringIds;
import app.core.main.shared.remote.config.version.VersionInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateAlertDialogModel implements Parcelable {

    public static final Companion Companion = new Companion(null);

    /**
     * Rebuilds models from a Parcel; Android looks this field up by name.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    public final boolean isForceUpdate;

    public final int versionCode;

    public final String title;

    public final String message;

    /**
     * May be null; an empty link from VersionInfo is stored as null.
     */
    public final String infoLinkUrl;

    public final boolean isForceUpdate() {
        return isForceUpdate;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * A null title or message is rejected by the checks before any field is set; infoLinkUrl may
     * be null.
     */
    public UpdateAlertDialogModel(boolean isForceUpdate, int versionCode, String title, String message, String infoLinkUrl) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.isForceUpdate = isForceUpdate;
        this.versionCode = versionCode;
        this.title = title;
        this.message = message;
        this.infoLinkUrl = infoLinkUrl;
    }

    // Default-argument constructor: bit 16 of the mask leaves infoLinkUrl null
    public UpdateAlertDialogModel(boolean isForceUpdate, int versionCode, String title, String message, String infoLinkUrl, int mask, DefaultConstructorMarker marker) {
        this(isForceUpdate, versionCode, title, message, (mask & 16) != 0 ? (String) null : infoLinkUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UpdateAlertDialogModel) {
                UpdateAlertDialogModel updateAlertDialogModel = (UpdateAlertDialogModel) other;
                if (isForceUpdate == updateAlertDialogModel.isForceUpdate) {
                    // Two models are equal only when all five fields match; strings are compared
                    // null-safely with Intrinsics.areEqual.
                    if (!(this.versionCode == updateAlertDialogModel.versionCode) || !Intrinsics.areEqual(this.title, updateAlertDialogModel.title) || !Intrinsics.areEqual(this.message, updateAlertDialogModel.message) || !Intrinsics.areEqual(this.infoLinkUrl, updateAlertDialogModel.infoLinkUrl)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result × 31 + field hash, starting from 1 or 0 for the flag,
        // and a null string adds 0; forced, version 2 and three null strings give 1, 33, 1023,
        // 31713, then 983103.
        int result = isForceUpdate ? 1 : 0;
        return (((((((result) * 31) + this.versionCode) * 31) + (this.title != null ? this.title.hashCode() : 0)) * 31) + (this.message != null ? this.message.hashCode() : 0)) * 31 + (this.infoLinkUrl != null ? this.infoLinkUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UpdateAlertDialogModel(isForceUpdate=" + isForceUpdate + ", versionCode=" + this.versionCode + ", title=" + this.title + ", message=" + this.message + ", infoLinkUrl=" + this.infoLinkUrl + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The flag is written as an int, 1 or 0; the order here is the order Creator reads back.
        parcel.writeInt(this.isForceUpdate ? 1 : 0);
        parcel.writeInt(this.versionCode);
        parcel.writeString(this.title);
        parcel.writeString(this.message);
        parcel.writeString(this.infoLinkUrl);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Fields are read in the written order, which relies on Java evaluating the arguments
            // left to right.
            return new UpdateAlertDialogModel(in.readInt() != 0, in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new UpdateAlertDialogModel[size];
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final UpdateAlertDialogModel createDefault(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            String titleUpdate = context.getString(StringIds.message_update);
            Intrinsics.checkNotNullExpressionValue(titleUpdate, "context.getString(R.string.message_update)");
            String messageUpdate = context.getString(StringIds.message_update_playstore);
            Intrinsics.checkNotNullExpressionValue(messageUpdate, "context.getString(R.stri…message_update_playstore)");
            // Builds a model that does not force the update, with version code 1, the resource
            // title and message, and no link; mask 16 selects the default null for infoLinkUrl.
            return new UpdateAlertDialogModel(false, 1, titleUpdate, messageUpdate, null, 16, null);
        }

        /**
         * An empty title or message from the version falls back to the same resource strings as
         * createDefault, and an empty link becomes null, so this factory never yields an empty
         * link.
         */
        public final UpdateAlertDialogModel createFromVersion(Context context, VersionInfo version) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(version, "version");
            String title = !(version.getTitle().length() == 0) ? version.getTitle() : context.getString(StringIds.message_update);
            Intrinsics.checkNotNullExpressionValue(title, "if (version.title.isEmpt…rsion.title\n            }");
            String message = !(version.getMessage().length() == 0) ? version.getMessage() : context.getString(StringIds.message_update_playstore);
            Intrinsics.checkNotNullExpressionValue(message, "if (version.message.isEm…ion.message\n            }");
            return new UpdateAlertDialogModel(version.isForceUpdate(), version.getVersionCode(), title, message, !(version.getInfoLinkUrl().length() == 0) ? version.getInfoLinkUrl() : null);
        }
    }
}
