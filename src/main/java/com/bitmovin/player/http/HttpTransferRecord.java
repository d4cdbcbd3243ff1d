/*
 * Collects statistics for one HTTP transfer: request type, requested and final URL, response code,
 * bytes read, success and timing. A record starts out successful and is marked failed by its
 * caller on any error; the duration is only meaningful after setEndTimeMs.
 */
package com.bitmovin.player.http;

import com.bitmovin.player.api.network.HttpRequestType;

public class HttpTransferRecord {
    private HttpRequestType dataType;
    private String url;
    private long startTimeMs;
    private long endTimeMs;
    private boolean success;
    private long bytesLoaded;
    private String finalUrl;
    private int responseCode;

    public HttpTransferRecord(final HttpRequestType dataType, final String url, final long startTimeMs) {
        this.dataType = dataType;
        this.url = url;
        this.startTimeMs = startTimeMs;
        this.success = true;
    }

    public void setFinalUrl(final String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public void setResponseCode(final int responseCode) {
        this.responseCode = responseCode;
    }

    public String getFinalUrl() {
        return this.finalUrl;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public HttpRequestType getDataType() {
        return this.dataType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setEndTimeMs(final long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    /**
     * End minus start, for example 1250 − 1000 = 250 ms; before setEndTimeMs is called the end
     * time is 0, so the result is negative.
     */
    public long getDurationMs() {
        return this.endTimeMs - this.startTimeMs;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    /**
     * Int increments add into a long, so totals past the int range are kept.
     */
    public void addBytesLoaded(int bytes) {
        bytesLoaded += bytes;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }
}
