/*
 * Extends the DASH media period base class and replaces how one track selection becomes a sample
 * stream. Before the primary track it lays out the embedded tracks: an optional event message
 * track, then every closed caption format. It makes a per-track event message handler only for a
 * manifest with d set and an event message track, and builds a DASH chunk source from the
 * selection. It wraps everything in a DrmChunkSampleStream and records that stream with its
 * handler, which may be null, in the shared trackEmsgHandlerBySampleStream map under the period's
 * monitor.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.streaming.DrmChunkSampleStream;




import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import java.util.ArrayList;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

public class PlayerDashMediaPeriod extends com.google.android.exoplayer2.source.dash.b_2 {
    /**
     * All arguments go to the superclass unchanged, so this constructor adds no state of its own.
     */
    public PlayerDashMediaPeriod(int id, DashManifest manifest, com.google.android.exoplayer2.source.dash.BaseUrlExclusionList baseUrlExclusionList, int periodIndex, com.google.android.exoplayer2.source.dash.DashChunkSource.Factory chunkSourceFactory, TransferListener transferListener, com.google.android.exoplayer2.upstream.CmcdConfiguration cmcdConfiguration, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher, long elapsedRealtimeOffsetMs, LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, com.google.android.exoplayer2.source.dash.PlayerEmsgHandler.PlayerEmsgCallback playerEmsgCallback, com.google.android.exoplayer2.analytics.PlayerId playerId) {
        super(id, manifest, baseUrlExclusionList, periodIndex, chunkSourceFactory, transferListener, cmcdConfiguration, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, elapsedRealtimeOffsetMs, manifestLoaderErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback, playerId);
    }

    @Override
    public ChunkSampleStream<com.google.android.exoplayer2.source.dash.DashChunkSource> buildSampleStream(com.google.android.exoplayer2.source.dash.b_2.a_2 selection, ExoTrackSelection trackSelection, long positionUs) {
        com.google.android.exoplayer2.source.dash.PlayerEmsgHandler.PlayerTrackEmsgHandler trackPeriodEmsgHandler;
        int trackIndex = 0;
        // A value of -1 in selection.f means there is no event message track group; any other
        // value is used as an index into trackGroups.g.
        boolean hasEventMessageTrack = selection.f != -1;
        // Worked count: with an event message group and a caption group whose f is 2, trackCount
        // becomes 1 + 2 = 3, giving slot 0 for the event message format and slots 1 and 2 for
        // captions.
        int trackCount = hasEventMessageTrack ? 1 : 0;
        TrackGroup eventMessageTrackGroup = hasEventMessageTrack ? this.trackGroups.g[selection.f] : null;
        boolean hasClosedCaptionTracks = selection.g != -1;
        if (hasClosedCaptionTracks) {
            // The caption group's f is taken as its number of formats, the same bound the loop
            // below uses to read g[i].
            trackCount += this.trackGroups.g[selection.g].f;
        }
        Format[] formats = new Format[trackCount];
        int[] trackTypes = new int[trackCount];
        // Embedded tracks: 5 for the event message track, 3 for closed caption tracks
        if (hasEventMessageTrack) {
            // Only the first format of the event message group is placed, and trackIndex moves to
            // 1 so captions start after it.
            formats[0] = eventMessageTrackGroup.g[0];
            trackIndex = 1;
            trackTypes[0] = 5;
        }
        // The caption formats are also gathered in their own list, because the chunk source takes
        // them separately from the formats array.
        ArrayList<Format> closedCaptionFormats = new ArrayList<>();
        if (hasClosedCaptionTracks) {
            for (int i = 0; i < this.trackGroups.g[selection.g].f; i++) {
                formats[trackIndex] = this.trackGroups.g[selection.g].g[i];
                trackTypes[trackIndex] = 3;
                // Each caption format goes into both the formats array, at the current trackIndex,
                // and the list, so the two stay in the same order.
                closedCaptionFormats.add(formats[trackIndex]);
                trackIndex++;
            }
        }
        // A handler exists only when the manifest's d flag is set and there is an event message
        // track; in every other case null is stored and passed on.
        if (!this.manifest.d || !hasEventMessageTrack) {
            trackPeriodEmsgHandler = null;
        } else {
            com.google.android.exoplayer2.source.dash.PlayerEmsgHandler playerEmsgHandler = this.playerEmsgHandler;
            // The handler is an inner c_2 instance bound to this period's playerEmsgHandler and
            // built from its f field.
            trackPeriodEmsgHandler = playerEmsgHandler.new c_2(playerEmsgHandler.f);
        }
        // The chunk source gets the embedded caption list, the flag for an event message track,
        // and the handler, which may be null, together with the track-selection indices
        // selection.a and type selection.b.
        com.google.android.exoplayer2.source.dash.DashChunkSource createChunkSource = this.chunkSourceFactory.createDashChunkSource(this.manifestLoaderErrorThrower, this.manifest, this.baseUrlExclusionList, this.periodIndex, selection.a, trackSelection, selection.b, this.elapsedRealtimeOffsetMs, hasEventMessageTrack, closedCaptionFormats, trackPeriodEmsgHandler, this.transferListener, this.playerId, this.cmcdConfiguration);
        // selection.b is the primary track type, trackTypes and formats describe the embedded
        // tracks, and this period is passed as the stream's callback.
        DrmChunkSampleStream drmChunkSampleStream = new DrmChunkSampleStream<>(selection.b, trackTypes, formats, createChunkSource, this, this.allocator, positionUs, this.drmSessionManager, this.drmEventDispatcher, this.loadErrorHandlingPolicy, this.mediaSourceEventDispatcher);
        // The write is made while holding this period's monitor, so it is serialized with any
        // other code that synchronizes on the period.
        synchronized (this) {
            this.trackEmsgHandlerBySampleStream.put(drmChunkSampleStream, trackPeriodEmsgHandler);
        }
        return drmChunkSampleStream;
    }
}
