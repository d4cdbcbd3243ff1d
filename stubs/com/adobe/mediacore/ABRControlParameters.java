// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

/** Adaptive bitrate limits in bits per second. */
public class ABRControlParameters {
    public enum ABRPolicy { ABR_CONSERVATIVE, ABR_MODERATE, ABR_AGGRESSIVE }

    private final int mInitialBitRate, mMinBitRate, mMaxBitRate;
    private final ABRPolicy mPolicy;

    public ABRControlParameters(int initialBitRate, int minBitRate, int maxBitRate, ABRPolicy policy) {
        mInitialBitRate = initialBitRate;
        mMinBitRate = minBitRate;
        mMaxBitRate = maxBitRate;
        mPolicy = policy;
    }

    public int getInitialBitRate() { return mInitialBitRate; }
    public int getMinBitRate() { return mMinBitRate; }
    public int getMaxBitRate() { return mMaxBitRate; }
    public ABRPolicy getABRPolicy() { return mPolicy; }
}
