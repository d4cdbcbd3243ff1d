package com.amazon.device.ads.aftv;

import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for Amazon Publisher Services' Fire TV ad SDK (no registry serves it): the answer
 * to a bid request. The stand-in service only ever answers with no bid.
 */
public final class AmazonFireTVAdResponse {
    private final String reason;

    public AmazonFireTVAdResponse(String reason) {
        this.reason = reason;
    }

    public String getReasonString() {
        return reason;
    }

    public boolean hasResults() {
        return false;
    }

    public List<AmazonFireTVAdsKeyValuePair> getAdServerTargetingParams() {
        return Collections.emptyList();
    }
}
