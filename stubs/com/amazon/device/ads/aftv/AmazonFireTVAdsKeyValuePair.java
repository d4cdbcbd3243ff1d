package com.amazon.device.ads.aftv;

/**
 * Plain stand-in for Amazon Publisher Services' Fire TV ad SDK (no registry serves it): one ad
 * server targeting pair of a bid. The stand-in service bids nothing, so none is ever made.
 */
public final class AmazonFireTVAdsKeyValuePair {
    private AmazonFireTVAdsKeyValuePair() { }
}
