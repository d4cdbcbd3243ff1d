/*
 * Inspects a Parcel to tell apart two layouts of source options data without consuming it. The
 * probe skips two leading ints, then looks at up to three following slots, reading each as a
 * string and, when that yields nothing, as an int; the first slot holding a non-empty string
 * decides the answer. The read position is put back before every return.
 */
package com.bitmovin.player.api.source;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class SourceOptionsKt {
    // Probes the fields following the two leading ints to tell which parcel layout was written.
    static final boolean hasNullableStartOffset(Parcel parcel) {
        String value = null;
        // Saved so the caller can read the parcel from its start afterwards.
        int dataPosition = parcel.dataPosition();
        for (int i = 0; i < 2; i++) {
            parcel.readInt();
        }
        int fieldIndex = 2;
        while (true) {
            if (value == null || value.length() == 0) {
                // At most slots 2, 3 and 4 are probed, and the probe stops early when the parcel
                // runs out of data; in both cases the answer defaults to true.
                if (fieldIndex > 4 || parcel.dataPosition() >= parcel.dataSize()) {
                    break;
                }
                int fieldPosition = parcel.dataPosition();
                value = parcel.readString();
                if (value != null) {
                    if (value.length() != 0) {
                        // A reference point name in slot 2 gives true; any other string there
                        // gives false.
                        if (fieldIndex == 2) {
                            parcel.setDataPosition(dataPosition);
                            TimelineReferencePoint[] points = TimelineReferencePoint.values();
                            int length = points.length;
                            for (int pointIndex = 0; pointIndex < length; pointIndex++) {
                                if (Intrinsics.areEqual(points[pointIndex].name(), value)) {
                                    return true;
                                }
                            }
                            return false;
                        }
                        // Slot 3 reverses this: a reference point name gives false, and any other
                        // string gives true.
                        if (fieldIndex == 3) {
                            parcel.setDataPosition(dataPosition);
                            TimelineReferencePoint[] otherPoints = TimelineReferencePoint.values();
                            int otherLength = otherPoints.length;
                            for (int pointIndex = 0; pointIndex < otherLength; pointIndex++) {
                                if (Intrinsics.areEqual(otherPoints[pointIndex].name(), value)) {
                                    return false;
                                }
                            }
                            return true;
                        }
                        // For slot 4 the string read is discarded; the two ints at that slot are
                        // read instead, and the answer is true only if both equal 1.
                        if (fieldIndex == 4) {
                            parcel.setDataPosition(fieldPosition);
                            Integer[] flags = new Integer[2];
                            int flagIndex = 0;
                            while (flagIndex < 2) {
                                flags[flagIndex] = Integer.valueOf(parcel.readInt());
                                flagIndex++;
                            }
                            parcel.setDataPosition(dataPosition);
                            for (Integer flag : flags) {
                                if (!(flag.intValue() == 1)) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
                // Not a string here: step over it as an int and try the next field.
                parcel.setDataPosition(fieldPosition);
                parcel.readInt();
                fieldIndex++;
            }
        }
        parcel.setDataPosition(dataPosition);
        return true;
    }
}
