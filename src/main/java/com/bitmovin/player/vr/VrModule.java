/*
 * Marks a VR component as Disposable, adding no members of its own.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.source.Disposable;

public interface VrModule extends Disposable {
}
