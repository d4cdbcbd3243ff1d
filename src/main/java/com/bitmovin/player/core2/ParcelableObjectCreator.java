/*
 * Parceler that stores an arbitrary value as a Parcelable and reads it back, used through the
 * single INSTANCE. write stores the object, or null when it is not Parcelable. create reads it
 * back with this class's class loader, so a non-Parcelable value comes back as null.
 */
package com.bitmovin.player.core2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelableObjectCreator implements kotlinx.parcelize.Parceler<Object> {
    public static final ParcelableObjectCreator INSTANCE = new ParcelableObjectCreator();

    private ParcelableObjectCreator() {
    }

    @Override
    public Object create(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Uses the class loader of this class to resolve the stored Parcelable's type.
        return parcel.readParcelable(ParcelableObjectCreator.class.getClassLoader());
    }

    @Override
    public void write(Object obj, Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        if (!(obj instanceof Parcelable)) {
            obj = null;
        }
        parcel.writeParcelable((Parcelable) obj, flags);
    }

    @Override
    public Object[] newArray(int size) {
        // The default implementation always throws; arrays are not supported.
        return kotlinx.parcelize.Parceler.DefaultImpls.newArray(this, size);
    }
}
