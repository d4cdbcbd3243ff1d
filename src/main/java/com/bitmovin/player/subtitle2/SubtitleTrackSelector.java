/*
 * Translates the engine's track groups into the subtitle tracks the player exposes for one source.
 * Text groups become SubtitleTracks through SubtitleTrackUtilsKt2.createTracks. Tracks that match
 * a track declared in the source config are kept, and the rest are returned separately as unknown.
 * Config tracks without a URL are appended after the matched ones.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.media.subtitle.ForcedSubtitleCallback;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.FormatLabelProvider;



import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;

public final class SubtitleTrackSelector implements SubtitleTrackTranslator {
    private final SourceConfig sourceConfig;
    private final ForcedSubtitleCallback forcedSubtitleCallback;
    private final FormatLabelProvider subtitleTrackLabelProvider;

    public SubtitleTrackSelector(PlayerConfig playerConfig, String sourceId, SourceProvider sourceProvider, FormatLabelProvider subtitleTrackLabelProvider) {
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(subtitleTrackLabelProvider, "subtitleTrackLabelProvider");
        this.subtitleTrackLabelProvider = subtitleTrackLabelProvider;
        // The source config and forced-subtitle callback are looked up once here and reused by
        // every translate call.
        this.sourceConfig = sourceProvider.getSourceById(sourceId).getConfig();
        this.forcedSubtitleCallback = playerConfig.getPlaybackConfig().getForcedSubtitleCallback();
    }

    @Override
    public TranslatedSubtitleTracks translate(List<Tracks.Group> trackGroupInfos) {
        Intrinsics.checkNotNullParameter(trackGroupInfos, "trackGroupInfos");
        Iterator collection = trackGroupInfos.iterator();
        List list = new ArrayList();
        Iterator iterator = collection;
        while (true) {
            boolean condition = iterator.hasNext();
            if (!condition) {
                break;
            }
            Object elem = iterator.next();
            Tracks.Group trackGroupInfo = (Tracks.Group) elem;
            // Only text groups with at least one track are kept.
            if (trackGroupInfo.getType() == 3 && trackGroupInfo.getMediaTrackGroup().length > 0) {
                list.add(elem);
            }
        }
        List filtered = list;
        ArrayList trackList = new ArrayList();
        Iterator iterator2 = filtered.iterator();
        while (iterator2.hasNext()) {
            Tracks.Group trackGroupInfo = (Tracks.Group) iterator2.next();
            TrackGroup trackGroup = trackGroupInfo.getMediaTrackGroup();
            Intrinsics.checkNotNullExpressionValue(trackGroup, "it.trackGroup");
            // One group may yield several tracks; they are flattened into one list in group order.
            List filtered1 = SubtitleTrackUtilsKt2.createTracks(trackGroup, sourceConfig, forcedSubtitleCallback, subtitleTrackLabelProvider);
            CollectionsKt.addAll(trackList, (Iterable) filtered1);
        }
        List loadedSource = trackList;
        List declaredTracks = new ArrayList();
        List unknownTracks = new ArrayList();
        Iterator iterator3 = loadedSource.iterator();
        while (iterator3.hasNext()) {
            Object elem = iterator3.next();
            SubtitleTrack track = (SubtitleTrack) elem;
            // For example, if two tracks are loaded and only one appears in the source config, one
            // goes to declaredTracks and the other to unknownTracks.
            if (SubtitleTrackUtilsKt2.containsTrackSafe(sourceConfig, track)) {
                declaredTracks.add(elem);
            } else {
                unknownTracks.add(elem);
            }
        }
        List sideloadedTracks = declaredTracks;
        Iterable iterable = sourceConfig.getSubtitleTracks();
        List filtered2 = new ArrayList();
        Iterator iterator4 = iterable.iterator();
        while (iterator4.hasNext()) {
            Object elem = iterator4.next();
            SubtitleTrack track = (SubtitleTrack) elem;
            String url = track.getUrl();
            // Tracks with a null or empty URL are taken straight from the config, whatever the
            // loaded groups contain; a track with a URL is returned only if it was matched above.
            boolean condition1 = url == null || url.length() == 0;
            if (condition1) {
                filtered2.add(elem);
            }
        }
        List cachedTracks = filtered2;
        // Result order is the matched loaded tracks first, then the URL-less config tracks.
        // CollectionsKt.plus returns a new list and leaves both inputs unchanged.
        List tracks = CollectionsKt.plus(sideloadedTracks, cachedTracks);
        // An empty group list yields no matched and no unknown tracks, but the URL-less config
        // tracks are still returned.
        return new TranslatedSubtitleTracks(tracks, unknownTracks);
    }
}
