package com.amazon.device.ads.aftv;

/** Plain stand-in for Amazon Publisher Services' Fire TV ad SDK (no registry serves it). */
public interface AmazonFireTVAdCallback {
    void onSuccess(AmazonFireTVAdResponse response);

    void onFailure(AmazonFireTVAdResponse response);
}
