/*
 * Reports whether a playlist transition changes the VR content type, comparing the from and to
 * sources' VR configurations with !=, while the public function only delegates to the private
 * check.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.PlayerEvent;

public final class PlaylistTransitionKt {
    public static final boolean hasVrContentTypeChanged(PlayerEvent.PlaylistTransition playerEvent) {
        return isVrContentTypeChanged(playerEvent);
    }

    private static final boolean isVrContentTypeChanged(PlayerEvent.PlaylistTransition playerEvent) {
        return playerEvent.getFrom().getConfig().getVrConfig().getVrContentType() != playerEvent.getTo().getConfig().getVrConfig().getVrContentType();
    }
}
