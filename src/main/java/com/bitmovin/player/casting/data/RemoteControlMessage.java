/*
 * Gson-serialized remote control message made of an int type and a data payload, written as the
 * JSON members "type" and "data". The three constants are the type values that accompany it.
 */
package com.bitmovin.player.casting.data;

import com.google.gson.annotations.SerializedName;


public class RemoteControlMessage {
    public static final int CUSTOM_DATA = 2;
    public static final int PLAYER_API_METHODCALL = 1;
    public static final int SOURCE_SETUP = 0;
    @SerializedName("type")
    private int type;
    @SerializedName("data")
    private RemoteControlData data;

    public RemoteControlMessage(int type, RemoteControlData data) {
        this.type = type;
        this.data = data;
    }

    public RemoteControlData getData() {
        return this.data;
    }

    public int getType() {
        return this.type;
    }
}
