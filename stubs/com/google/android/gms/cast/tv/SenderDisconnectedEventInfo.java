/*
 * Returns the sender and reason exactly as they were constructed.
 */
package com.google.android.gms.cast.tv;

/**
 * Stand-in (play-services-cast-tv): which sender left, and why.
 */
public class SenderDisconnectedEventInfo {
    private final SenderInfo senderInfo;
    private final int disconnectReason;

    public SenderDisconnectedEventInfo(SenderInfo senderInfo, int disconnectReason) {
        this.senderInfo = senderInfo;
        this.disconnectReason = disconnectReason;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }

    public int getDisconnectReason() {
        return disconnectReason;
    }
}
