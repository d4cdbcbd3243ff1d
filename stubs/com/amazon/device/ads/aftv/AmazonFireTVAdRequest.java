package com.amazon.device.ads.aftv;

import android.content.Context;

/**
 * Plain stand-in for Amazon Publisher Services' Fire TV ad SDK (no registry serves it; its bids
 * come from Amazon's ad servers): a bid request that the stand-in answers with no bid.
 */
public final class AmazonFireTVAdRequest {
    private final Builder request;

    private AmazonFireTVAdRequest(Builder builder) {
        request = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Answers the callback at once: no ad server here, so no bid. */
    public void executeRequest() {
        request.callback.onSuccess(new AmazonFireTVAdResponse("no bid for " + request.adBreakPattern.id));
    }

    public static final class Builder {
        private String appId;
        private Context context;
        private AdBreakPattern adBreakPattern;
        private Long timeout;
        private AmazonFireTVAdCallback callback;
        private boolean testFlag;

        public Builder withAppID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withAdBreakPattern(AdBreakPattern adBreakPattern) {
            this.adBreakPattern = adBreakPattern;
            return this;
        }

        public Builder withTimeOut(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder withCallback(AmazonFireTVAdCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder withTestFlag(boolean testFlag) {
            this.testFlag = testFlag;
            return this;
        }

        public AmazonFireTVAdRequest build() {
            return new AmazonFireTVAdRequest(this);
        }
    }
}
