/*
 * Exposes one Resolution through getSource, with no other members.
 */
package com.bitmovin.player.core2;

public interface VideoSourceHolder {
    Resolution getSource();
}
