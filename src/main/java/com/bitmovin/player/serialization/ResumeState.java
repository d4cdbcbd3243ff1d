/*
 * The two states that ResumeStateStore saves by constant name.
 */
package com.bitmovin.player.serialization;

public enum ResumeState {
    Suspended, Resumable
}
