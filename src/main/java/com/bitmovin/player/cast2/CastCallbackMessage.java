/*
 * Carries a numbered callback result for the cast channel; Gson serializes it through
 * CastCallbackAdapter.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.json.CastCallbackAdapter;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CastCallbackAdapter.class)
public class CastCallbackMessage<T> {
    /**
     * The -1 initializer never survives, because the only constructor always assigns callId.
     */
    private int callId = -1;
    private T payload;

    public CastCallbackMessage(int callId, T payload) {
        this.callId = callId;
        this.payload = payload;
    }
}
