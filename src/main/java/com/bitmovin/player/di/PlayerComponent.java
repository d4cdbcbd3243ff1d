package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source.LicenseKeyHolder;

/**
 * The graph of one player: the player itself, and the factory of a graph per loaded playlist.
 */
public interface PlayerComponent {

    public interface Factory {
        PlayerComponent create(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder);
    }

    Player getPlayer();

    PlaylistComponent.PlaylistComponentFactory getPlaylistFactory();
}
