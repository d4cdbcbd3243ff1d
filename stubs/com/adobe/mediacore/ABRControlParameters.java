// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

/** Adaptive bitrate limits in bits per second. */
public class ABRControlParameters {
    public enum ABRPolicy { ABR_CONSERVATIVE, ABR_MODERATE, ABR_AGGRESSIVE }

    /** This engine decodes no media, so it has no bitrates to choose between. */
    public ABRControlParameters(int initialBitRate, int minBitRate, int maxBitRate, ABRPolicy policy) {
        if (minBitRate > maxBitRate || initialBitRate > maxBitRate) {
            throw new IllegalArgumentException("bit rates " + initialBitRate + "/" + minBitRate + "/" + maxBitRate);
        }
    }
}
