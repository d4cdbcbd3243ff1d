package com.bitmovin.player.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcelable into bytes, e.g. to carry an offline content in a download request's data.
 */
public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
