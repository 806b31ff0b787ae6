/*
 * Holds a confirmation dialog's request id and four texts as an immutable value that can travel
 * through an Android `Parcel`. `writeToParcel` writes the int and then the strings in a fixed
 * order, and `ParcelCreator` reads them back in the same order, so the two must change together.
 * `equals` and `hashCode` cover all five fields and accept null strings.
 */
package com.peltanex.iremember.presentation.core.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogData implements Parcelable {
  /**
   * Android finds a `Parcelable`'s creator through this static field named `CREATOR`, so the name
   * must stay.
   */
  public static final Parcelable.Creator CREATOR = new ParcelCreator();

  public final int getRequestId() {
    return this.requestId;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getMessage() {
    return this.message;
  }

  public final String getConfirmLabel() {
    return this.confirmLabel;
  }

  public final String getCancelLabel() {
    return this.cancelLabel;
  }

  /**
   * Returning 0 declares that the parcel content holds no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  public boolean equals(Object o) {
    // A same-reference check returns true at once; other types, or any differing field, give
    // false, and `Intrinsics.areEqual` treats two nulls as equal.
    if(this != o) {
      if(o instanceof ConfirmDialogData) {
        ConfirmDialogData other = (ConfirmDialogData)o;
        if(this.requestId == other.requestId && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.confirmLabel, other.confirmLabel) && Intrinsics.areEqual(this.cancelLabel, other.cancelLabel)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    // The fields are combined with multiplier 31, and null strings count as 0. For example, with
    // requestId 1 and all strings null, the result is 31, 961, 29791, then 923521.
    int base = this.requestId * 31;
    String value = this.title;
    int cancelLabelHash = 0;
    int titleHash;
    if(value != null) {
      titleHash = value.hashCode();
    } else {
      titleHash = 0;
    }

    value = this.message;
    int messageHash;
    if(value != null) {
      messageHash = value.hashCode();
    } else {
      messageHash = 0;
    }

    value = this.confirmLabel;
    int confirmLabelHash;
    if(value != null) {
      confirmLabelHash = value.hashCode();
    } else {
      confirmLabelHash = 0;
    }

    value = this.cancelLabel;
    if(value != null) {
      cancelLabelHash = value.hashCode();
    }

    // Large values wrap around silently on int overflow, which is harmless for a hash.
    return (((base + titleHash) * 31 + messageHash) * 31 + confirmLabelHash) * 31 + cancelLabelHash;
  }

  public String toString() {
    return "ConfirmDialogData(requestId=" + this.requestId + ", title=" + this.title + ", message=" + this.message + ", confirmLabel=" + this.confirmLabel + ", cancelLabel=" + this.cancelLabel + ")";
  }

  /**
   * The write order here must match the read order in `createFromParcel`, otherwise fields come
   * back shifted into the wrong slots.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeInt(this.requestId);
    parcel.writeString(this.title);
    parcel.writeString(this.message);
    parcel.writeString(this.confirmLabel);
    parcel.writeString(this.cancelLabel);
  }

  public ConfirmDialogData(int requestId, String title, String message, String confirmLabel, String cancelLabel) {
    this.requestId = requestId;
    this.title = title;
    this.message = message;
    this.confirmLabel = confirmLabel;
    this.cancelLabel = cancelLabel;
  }

  // Default-arguments constructor: each set bit in the mask replaces the matching text with null.
  public ConfirmDialogData(int requestId, String title, String message, String confirmLabel, String cancelLabel, int mask, DefaultConstructorMarker marker) {
    // For example, mask 6 (bits 2 and 4) nulls the title and message and keeps both labels; bit 1
    // is never tested, so requestId always passes through.
    this(requestId, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : message, (mask & 8) != 0 ? null : confirmLabel,
        (mask & 16) != 0 ? null : cancelLabel);
  }

  public final int requestId;
  public final String title;
  public final String message;
  public final String confirmLabel;
  public final String cancelLabel;

  public static final class ParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Java evaluates arguments left to right, so the reads follow the written order: requestId,
      // title, message, confirmLabel, cancelLabel.
      return new ConfirmDialogData(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * The new array has the given size, with every slot null.
     */
    public final Object[] newArray(int size) {
      return new ConfirmDialogData[size];
    }
  }
}
