/*
 * Two-value enum naming the cast versions V2 and V3.
 */
package com.bitmovin.player.cast;

public enum CastVersion {
    V2,
    V3
}
