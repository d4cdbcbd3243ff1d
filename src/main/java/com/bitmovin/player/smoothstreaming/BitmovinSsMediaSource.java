package com.bitmovin.player.smoothstreaming;

import com.bitmovin.player.errors.ThrowableUtils;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import da.j0_2;
import da.n1_2;

import dc.b0_2;
import dc.c0_2;
import dc.d0_2;
import dc.e0_2;
import dc.l_2;

import eb.z_2;

import gb.g_2;
import gb.u_2;
import gb.x_2;

import ia.i_2;
import ia.k_2;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import o6.a_2;

/**
 * Smooth Streaming source that creates BitmovinSsMediaPeriod periods and short-circuits load
 * errors caused by known errors.
 */
public final class BitmovinSsMediaSource extends SsMediaSource {

    public BitmovinSsMediaSource(j0_2 mediaItem, pb.a_2 manifest, l_2.a_2 manifestDataSourceFactory,
                                 e0_2.a_2<? extends pb.a_2> manifestParser, SsChunkSource.Factory chunkSourceFactory,
                                 g_2 compositeSequenceableLoaderFactory, k_2 drmSessionManager,
                                 b0_2 loadErrorHandlingPolicy,
                                 long livePresentationDelayMs) {
        super(mediaItem, manifest, manifestDataSourceFactory, manifestParser, chunkSourceFactory,
                compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy,
                livePresentationDelayMs);
        a_2.e(mediaItem, "mediaItem");
        a_2.e(chunkSourceFactory, "chunkSourceFactory");
        a_2.e(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        a_2.e(drmSessionManager, "drmSessionManager");
        a_2.e(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
    }

    @Override
    public BitmovinSsMediaPeriod createPeriod(u_2.a_2 id, dc.b_2 allocator,
                                      long startPositionUs) {
        a_2.e(id, "id");
        a_2.e(allocator, "allocator");
        pb.a_2 manifest = this.manifest;
        a_2.d(manifest, "manifest");
        SsChunkSource.Factory chunkSourceFactory = this.chunkSourceFactory;
        a_2.d(chunkSourceFactory, "chunkSourceFactory");
        // Unlike the other fields, the transfer listener is not checked; it may be null and is
        // passed on unchanged.
        dc.j0_2 mediaTransferListener = this.mediaTransferListener;
        g_2 compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
        a_2.d(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        k_2 drmSessionManager = this.drmSessionManager;
        a_2.d(drmSessionManager, "drmSessionManager");
        // Both dispatchers are built per call from the period id, so no two periods share them.
        i_2.a_2 drmEventDispatcher = createDrmEventDispatcher(id);
        a_2.d(drmEventDispatcher, "createDrmEventDispatcher(id)");
        b0_2 loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        a_2.d(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        x_2.a_2 mediaSourceEventDispatcher = createEventDispatcher(id);
        a_2.d(mediaSourceEventDispatcher, "createEventDispatcher(id)");
        d0_2 manifestLoaderErrorThrower = this.manifestLoaderErrorThrower;
        a_2.d(manifestLoaderErrorThrower, "manifestLoaderErrorThrower");
        BitmovinSsMediaPeriod mediaPeriod = new BitmovinSsMediaPeriod(
                manifest,
                chunkSourceFactory,
                mediaTransferListener,
                compositeSequenceableLoaderFactory,
                drmSessionManager,
                drmEventDispatcher,
                loadErrorHandlingPolicy,
                mediaSourceEventDispatcher,
                manifestLoaderErrorThrower,
                allocator
        );

        // Each created period is added to mediaPeriods before it is returned.
        mediaPeriods.add(mediaPeriod);
        return mediaPeriod;
    }

    @Override
    public n1_2 getInitialTimeline() {
        // No initial timeline is offered; callers always get null.
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        return true;
    }

    @Override
    public c0_2.c_2 onLoadError(e0_2<pb.a_2> loadable,
			long elapsedRealtimeMs, long loadDurationMs, IOException error,
			int errorCount) {
		a_2.e(loadable, "loadable");
		a_2.e(error, "error");

		c0_2.c_2 action;
		// Known errors get the fixed action c0_2.e without consulting the inherited policy; all
		// other errors go to super with the arguments unchanged.
		if (ThrowableUtils.isCausedByKnownError(error)) {
			action = c0_2.e;
		} else {
			action = super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
		}
		a_2.d(action, "if (ExceptionUtil.isCaus\u2026rrorCount\n        )\n    }");

		return action;
    }

    /**
     * Factory that keeps SsMediaSource.Factory configuration but creates BitmovinSsMediaSource
     * instances.
     */
    public static final class MediaSourceFactory extends SsMediaSource.Factory {

        public MediaSourceFactory(SsChunkSource.Factory chunkSourceFactory,
                                  l_2.a_2 manifestDataSourceFactory) {
            super(chunkSourceFactory, manifestDataSourceFactory);
            a_2.e(chunkSourceFactory, "chunkSourceFactory");
        }

        @Override
        public SsMediaSource createMediaSource(j0_2 mediaItem) {
            a_2.e(mediaItem, "mediaItem");
            j0_2.h_2 playbackProperties = mediaItem.h;
            a_2.c(playbackProperties);
            List streamKeys;
            Collection playbackStreamKeys = playbackProperties.d;
            a_2.d(playbackStreamKeys, "playbackProperties.streamKeys");
            // Stream keys set on the media item take precedence; the factory's keys apply only
            // when the item has none.
            if (!playbackStreamKeys.isEmpty()) {
                streamKeys = playbackProperties.d;
            } else {
                streamKeys = this.streamKeys;
            }
            a_2.d(streamKeys, "if (playbackProperties.s\u2026 streamKeys\n            }");
            e0_2.a_2 manifestParser = this.manifestParser;
            // A parser configured on the factory is used as is; only the default pb.b_2 parser is
            // wrapped in z_2 with the stream keys, and only when there are keys.
            if (manifestParser == null) {
                manifestParser = new pb.b_2();
                if (!streamKeys.isEmpty()) {
                    manifestParser = new z_2(manifestParser, streamKeys);
                }
            }

            j0_2.c_2 builder = mediaItem.a();
            Object tag = this.tag;

            // The factory tag is written to the item only when the item has no tag of its own.
            if (playbackProperties.g == null) {
                if (tag != null) builder.i = tag;
            }
            // Factory keys are copied into the built item only when the item had none, so the
            // built item carries the keys actually in effect.
            if (playbackProperties.d.isEmpty()) {
                if (!streamKeys.isEmpty()) builder.c(streamKeys);
            }

            j0_2 builtMediaItem = builder.a();
            l_2.a_2 manifestDataSourceFactory = this.manifestDataSourceFactory;
            SsChunkSource.Factory chunkSourceFactory = this.chunkSourceFactory;
            a_2.d(chunkSourceFactory, "chunkSourceFactory");
            g_2 compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
            a_2.d(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
            // The DRM session manager is looked up with the original mediaItem, not with
            // builtMediaItem.
            k_2 drmSessionManager = drmSessionManagerProvider.get(mediaItem);
            a_2.d(drmSessionManager, "drmSessionManagerProvider.get(mediaItem)");
            b0_2 loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            a_2.d(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
            long livePresentationDelayMs = this.livePresentationDelayMs;

            // The manifest argument is null, so the source has to load the manifest through
            // manifestDataSourceFactory and manifestParser.
            return new BitmovinSsMediaSource(
                    builtMediaItem,
                    null,
                    manifestDataSourceFactory,
                    manifestParser,
                    chunkSourceFactory,
                    compositeSequenceableLoaderFactory,
                    drmSessionManager,
                    loadErrorHandlingPolicy,
                    livePresentationDelayMs
            );
        }
    }
}
