package com.bitmovin.player.dash;

import com.bitmovin.player.streaming.DrmChunkSampleStream;

import dc.b0_2;
import dc.d0_2;
import dc.j0_2;

import gb.g_2;
import gb.r0_2;
import gb.x_2;

import ia.i_2;
import ia.k_2;

import ib.h_2;

import java.util.ArrayList;

/**
 * Dash period whose sample streams are built as DrmChunkSampleStream, with the DRM session manager
 * and DRM event dispatcher passed in.
 */
public class PlayerDashMediaPeriod extends com.google.android.exoplayer2.source.dash.b_2 {
    public PlayerDashMediaPeriod(int id, kb.c_2 manifest, jb.a_2 baseUrlExclusionList, int periodIndex, com.google.android.exoplayer2.source.dash.a_2.a_3 chunkSourceFactory, j0_2 transferListener, k_2 drmSessionManager, i_2.a_2 drmEventDispatcher, b0_2 loadErrorHandlingPolicy, x_2.a_2 mediaSourceEventDispatcher, long elapsedRealtimeOffsetMs, d0_2 manifestLoaderErrorThrower, dc.b_2 allocator, g_2 compositeSequenceableLoaderFactory, com.google.android.exoplayer2.source.dash.d_2.b_2 playerEmsgCallback) {
        super(id, manifest, baseUrlExclusionList, periodIndex, chunkSourceFactory, transferListener, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher, elapsedRealtimeOffsetMs, manifestLoaderErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback);
    }

    @Override
    public h_2<com.google.android.exoplayer2.source.dash.a_2> buildSampleStream(com.google.android.exoplayer2.source.dash.b_2.a_2 selection, bc.i_2 trackSelection, long positionUs) {
        com.google.android.exoplayer2.source.dash.d_2.c_2 trackPeriodEmsgHandler;
        int trackIndex = 0;
        // -1 in selection.f or selection.g means that embedded track is absent.
        boolean hasEventMessageTrack = selection.f != -1;
        int trackCount = hasEventMessageTrack ? 1 : 0;
        r0_2 eventMessageTrackGroup = hasEventMessageTrack ? this.trackGroups.g[selection.f] : null;
        boolean hasClosedCaptionTracks = selection.g != -1;
        // One slot for the event message track plus one per caption format. For example, event
        // messages plus 2 caption formats give 3 slots.
        if (hasClosedCaptionTracks) {
            trackCount += this.trackGroups.g[selection.g].f;
        }
        da.d0_2[] formats = new da.d0_2[trackCount];
        int[] trackTypes = new int[trackCount];
        // Embedded tracks: 5 for the event message track, 3 for closed caption tracks
        if (hasEventMessageTrack) {
            // The event message format always takes slot 0, so captions start at index 1 when it
            // exists and at 0 otherwise.
            formats[0] = eventMessageTrackGroup.g[0];
            trackIndex = 1;
            trackTypes[0] = 5;
        }
        // Caption formats are collected again here because the chunk source receives them as a
        // separate list.
        ArrayList<da.d0_2> closedCaptionFormats = new ArrayList<>();
        if (hasClosedCaptionTracks) {
            for (int i = 0; i < this.trackGroups.g[selection.g].f; i++) {
                formats[trackIndex] = this.trackGroups.g[selection.g].g[i];
                trackTypes[trackIndex] = 3;
                closedCaptionFormats.add(formats[trackIndex]);
                trackIndex++;
            }
        }
        // An emsg handler is created only when manifest.d is set and an event message track
        // exists. Otherwise null is passed and stored.
        if (!this.manifest.d || !hasEventMessageTrack) {
            trackPeriodEmsgHandler = null;
        } else {
            com.google.android.exoplayer2.source.dash.d_2 playerEmsgHandler = this.playerEmsgHandler;
            trackPeriodEmsgHandler = playerEmsgHandler.new c_2(playerEmsgHandler.f);
        }
        com.google.android.exoplayer2.source.dash.a_2 createChunkSource = this.chunkSourceFactory.createDashChunkSource(this.manifestLoaderErrorThrower, this.manifest, this.baseUrlExclusionList, this.periodIndex, selection.a, trackSelection, selection.b, this.elapsedRealtimeOffsetMs, hasEventMessageTrack, closedCaptionFormats, trackPeriodEmsgHandler, this.transferListener);
        DrmChunkSampleStream drmChunkSampleStream = new DrmChunkSampleStream<>(selection.b, trackTypes, formats, createChunkSource, this, this.allocator, positionUs, this.drmSessionManager, this.drmEventDispatcher, this.loadErrorHandlingPolicy, this.mediaSourceEventDispatcher);
        // Updated under this period's monitor, so it is serialized with any other code that
        // synchronizes on the period.
        synchronized (this) {
            this.trackEmsgHandlerBySampleStream.put(drmChunkSampleStream, trackPeriodEmsgHandler);
        }
        return drmChunkSampleStream;
    }
}
