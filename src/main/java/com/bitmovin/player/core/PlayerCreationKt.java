package com.bitmovin.player.core;

import android.content.Context;
import android.os.Bundle;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.di.PlayerComponent;
import com.bitmovin.player.di.PlayerComponent4;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.source.PlayerSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PlayerCreationKt {

    /**
     *
     * This function converts a playlistConfig to a list of PlayerSource sources
     * It works under the assumption that all sources are of type PlayerSource!
     *
     *
     */
    public static final List<PlayerSource> toSourceList(PlaylistConfig playlistConfig) {
        Intrinsics.checkNotNullParameter(playlistConfig, "<this>");

        Iterable sources = playlistConfig.getSources();
        ArrayList<PlayerSource> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sources, 10));

        for (Source source : (Iterable<Source>) sources) {
            // A source of any other type makes this cast throw ClassCastException.
            destination.add((PlayerSource) source);
        }

        return destination;
    }

    private static String getLicenseKey(Context context, PlayerConfig playerConfig, boolean isAdPlayer) {
        // Ad players use a fixed key and never read the config or the manifest.
        if (isAdPlayer) {
            return "advertising";
        }

        String key = playerConfig.getKey();
        // The key in the config wins. Next comes the manifest metadata. If both are null, creation
        // fails with LicenseKeyMissingException.
        if (key == null && (key = getLicenseKeyFromMetadata(context)) == null) {
            throw new LicenseKeyMissingException();
        }

        return key;
    }

    public static Player createPlayer$default(Context context, PlayerConfig playerConfig, boolean isAdPlayer, int defaults, Object obj) {
        // isAdPlayer falls back to false when its bit is set in defaults
        if ((defaults & 4) != 0) {
            isAdPlayer = false;
        }

        return createPlayer(context, playerConfig, isAdPlayer);
    }

    public static final Player createPlayer(Context context, PlayerConfig playerConfig, boolean isAdPlayer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        LicenseKeyHolder licenseKeyHolder = new LicenseKeyHolder(getLicenseKey(context, playerConfig, isAdPlayer));
        // One wiring graph serves every player, with or without cast and event filtering, and ad
        // players too.
        PlayerComponent component = PlayerComponent4.newPlayerComponentBuilder().create(context, playerConfig, licenseKeyHolder);

        // Assumes the component always yields a PlayerImpl. The player is handed its own component
        // before it is returned.
        PlayerImpl player = (PlayerImpl) component.getPlayer();
        player.setPlayerComponent(component);

        return player;
    }

    public static final String getLicenseKeyFromMetadata(Context context) {
        Object failure;
        Intrinsics.checkNotNullParameter(context, "<this>");

        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(), 128).metaData;
            failure = bundle == null ? null : bundle.getString("BITMOVIN_PLAYER_LICENSE_KEY");
        } catch (Throwable e) {
            failure = ResultKt.createFailure(e);
        }

        // A failure result becomes null, so the caller falls through to the missing-key exception.
        return failure instanceof Result.Failure ? null : (String) failure;
    }
}
