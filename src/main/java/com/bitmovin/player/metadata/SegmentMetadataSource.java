/*
 * Declares no members of its own, so implementers only take on the Disposable contract.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.source.Disposable;

public interface SegmentMetadataSource extends Disposable {
}
