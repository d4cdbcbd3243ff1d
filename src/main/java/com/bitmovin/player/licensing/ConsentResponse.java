/*
 * Gson-mapped consent response whose fields are filled by deserialization and exposed through
 * getters, apart from customData.
 */
package com.bitmovin.player.licensing;

import com.google.gson.annotations.SerializedName;

public class ConsentResponse {

    @SerializedName("analytics")
    private String analytics;

    @SerializedName("customData")
    private Object customData;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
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

    public boolean isGranted() {
        // Exact, case-sensitive match against "granted"; a null or any other status gives false.
        return "granted".equals(getStatus());
    }
}
