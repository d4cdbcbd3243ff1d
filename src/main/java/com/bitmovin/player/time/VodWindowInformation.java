/*
 * WindowInformation subtype for non-live windows; it adds no fields and passes all six constructor
 * values straight to the superclass.
 */
package com.bitmovin.player.time;

public final class VodWindowInformation extends com.bitmovin.player.time.WindowInformation {
    public VodWindowInformation(long windowStartTime, long sessionStartTime, long localSessionStartTime, boolean areStartTimesSynthesized, long duration, Long elapsedRealTimeEpochOffset) {
        super(windowStartTime, sessionStartTime, localSessionStartTime, areStartTimesSynthesized, duration, elapsedRealTimeEpochOffset);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The subclass check runs first, so a VodWindowInformation never equals a
        // WindowInformation of another subclass, even when every inherited field matches.
        if (!(object instanceof VodWindowInformation)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Delegates to the superclass so objects equal here keep equal hash codes; the subclass
        // identity is not mixed into the hash.
        return super.hashCode();
    }

    @Override
    public String toString() {
        // Reads the inherited values through getters, in the same order as the constructor
        // parameters.
        StringBuilder stringBuilder = new StringBuilder("VodWindowInformation(windowStartTime=");
        stringBuilder.append(getWindowStartTime());
        stringBuilder.append(", sessionStartTime=");
        stringBuilder.append(getSessionStartTime());
        stringBuilder.append(", localSessionStartTime=");
        stringBuilder.append(getLocalSessionStartTime());
        stringBuilder.append(", areStartTimesSynthesized=");
        stringBuilder.append(isAreStartTimesSynthesized());
        stringBuilder.append(", duration=");
        stringBuilder.append(getDuration());
        stringBuilder.append(", elapsedRealTimeEpochOffset=");
        stringBuilder.append(getElapsedRealTimeEpochOffset());
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
