package com.amazon.device.ads.aftv;

/**
 * Plain stand-in for Amazon Publisher Services' Fire TV ad SDK (no registry serves it): the ad
 * break pattern a bid request is made for, by id and its slot description in JSON.
 */
public final class AdBreakPattern {
    final String id;
    final String json;

    private AdBreakPattern(Builder builder) {
        id = builder.id;
        json = builder.json;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String id;
        private String json;

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withJsonString(String json) {
            this.json = json;
            return this;
        }

        public AdBreakPattern build() {
            return new AdBreakPattern(this);
        }
    }
}
