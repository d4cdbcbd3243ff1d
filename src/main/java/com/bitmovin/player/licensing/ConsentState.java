/*
 * States a ConsentProvider reports from getState.
 */
package com.bitmovin.player.licensing;

public enum ConsentState {
    Pending,
    Granted,
    Denied
}
