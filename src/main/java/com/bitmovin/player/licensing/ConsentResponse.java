package com.bitmovin.player.licensing;

public class ConsentResponse {

    @gd.b_2("analytics")
    private String analytics;

    @gd.b_2("customData")
    private Object customData;

    @gd.b_2("message")
    private String message;

    @gd.b_2("status")
    private String status;

    public String getAnalytics() {
        return this.analytics;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Exact, case-sensitive comparison. A null status, or any other text such as "GRANTED", counts
     * as not granted.
     */
    public boolean isGranted() {
        return "granted".equals(getStatus());
    }
}
