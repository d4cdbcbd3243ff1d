package com.bitmovin.player.a;

import android.content.Context;
import android.os.Bundle;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.ads.a0_2;
import com.bitmovin.player.casting.BitmovinCastManager;
import com.bitmovin.player.source.y_2;
import com.bitmovin.player.source.z_2;
import com.bitmovin.player.di.m_2;

import java.util.ArrayList;
import java.util.List;




import app.support.SupportKt;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class c_2 {

    /**
     *
     * This function converts a playlistConfig to a list of y_2 sources
     * It works under the assumption that all sources are of type y_2!
     *
     *
     */
    public static final List<y_2> a(PlaylistConfig playlistConfig) {
        Intrinsics.checkNotNullParameter(playlistConfig, "<this>");

        Iterable sources = playlistConfig.getSources();
        ArrayList<y_2> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sources, 10));

        for (Source source : (Iterable<Source>) sources) {
            // A source of any other type makes this cast throw ClassCastException.
            destination.add((y_2) source);
        }

        return destination;
    }

    private static String b(Context context, PlayerConfig playerConfig, boolean isAdPlayer) {
        // Ad players use a fixed key and never read the config or the manifest.
        if (isAdPlayer) {
            return "advertising";
        }

        String key = playerConfig.getKey();
        // The key in the config wins. Next comes the manifest metadata. If both are null, creation
        // fails with LicenseKeyMissingException.
        if (key == null && (key = a(context)) == null) {
            throw new LicenseKeyMissingException();
        }

        return key;
    }

    public static Player a(Context context, PlayerConfig playerConfig, boolean isAdPlayer, int defaults, Object obj) {
        // isAdPlayer falls back to false when its bit is set in defaults
        if ((defaults & 4) != 0) {
            isAdPlayer = false;
        }

        return a(context, playerConfig, isAdPlayer);
    }

    public static final Player a(Context context, PlayerConfig playerConfig, boolean isAdPlayer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        z_2 licenseKeyHolder = new z_2(b(context, playerConfig, isAdPlayer));
        // Cast counts only if BitmovinCastManager was initialized and the config also enables it.
        boolean isCastEnabled = BitmovinCastManager.isInitialized() && playerConfig.getRemoteControlConfig().isCastEnabled();
        boolean isEventFilteringEnabled = a0_2.a();
        m_2 component;

        // An ad player ignores both flags. The remaining four branches cover every combination of
        // cast and event filtering.
        if (isAdPlayer) {
            component = com.bitmovin.player.r.c_2.b().a(context, playerConfig, licenseKeyHolder);
        } else if (!isCastEnabled && !isEventFilteringEnabled) {
            component = com.bitmovin.player.r.e_2.b().a(context, playerConfig, licenseKeyHolder);
        } else if (isCastEnabled && !isEventFilteringEnabled) {
            component = com.bitmovin.player.r.f_2.b().a(context, playerConfig, licenseKeyHolder);
        } else if (!isCastEnabled && isEventFilteringEnabled) {
            component = com.bitmovin.player.r.g_2.b().a(context, playerConfig, licenseKeyHolder);
        } else {
            component = com.bitmovin.player.r.d_2.b().a(context, playerConfig, licenseKeyHolder);
        }

        // Assumes the component always yields a b_2. The player is handed its own component before
        // it is returned.
        b_2 player = (b_2) component.getPlayer();
        player.a(component);

        return player;
    }

    public static final String a(Context context) {
        Object failure;
        Intrinsics.checkNotNullParameter(context, "<this>");

        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(), 128).metaData;
            failure = bundle == null ? null : bundle.getString("BITMOVIN_PLAYER_LICENSE_KEY");
        } catch (Throwable e) {
            failure = SupportKt.toFailure(e);
        }

        // A failure result becomes null, so the caller falls through to the missing-key exception.
        return failure instanceof Result.Failure ? null : (String) failure;
    }
}
