/*
 * Ties a method call to the payload sent back for it; Gson writes instances through
 * CastMethodCallbackAdapter.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.json.CastMethodCallbackAdapter;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CastMethodCallbackAdapter.class)
public class CastMethodCallbackMessage<T> {
    private CastMethodCall methodCall;
    private T payload;

    public CastMethodCallbackMessage(CastMethodCall methodCall, T payload) {
        this.methodCall = methodCall;
        this.payload = payload;
    }
}
