package com.bitmovin.player.cast2;

/**
 * Nothing in this class assigns these fields, so they stay null unless filled from outside.
 */
public class CastMethodCall {
    @gd.b_2("methodName")
    private String methodName;

    @gd.b_2("methodCallId")
    private String methodCallId;

    public String getMethodName() {
        return methodName;
    }
}
