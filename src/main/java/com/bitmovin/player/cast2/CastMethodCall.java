/*
 * Gson-bound description of a remote method call, read from the methodName and methodCallId JSON
 * keys.
 */
package com.bitmovin.player.cast2;

import com.google.gson.annotations.SerializedName;

public class CastMethodCall {
    @SerializedName("methodName")
    private String methodName;

    @SerializedName("methodCallId")
    private String methodCallId;

    public String getMethodName() {
        return methodName;
    }
}
