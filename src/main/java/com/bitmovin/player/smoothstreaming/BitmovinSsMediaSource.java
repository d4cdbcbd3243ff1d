/*
 * Smooth Streaming media source whose periods are BitmovinSsMediaPeriod instances and whose
 * manifest load errors get special handling. The nested factory picks the stream keys, manifest
 * parser, tag and DRM session manager for a MediaItem, then builds the source without a preloaded
 * manifest. createPeriod gathers the source's manifest, factories and per-period event dispatchers
 * into a new period and registers it in mediaPeriods. Errors that ThrowableUtils recognises get a
 * fixed action, and all other errors get the inherited handling.
 */
package com.bitmovin.player.smoothstreaming;

import com.bitmovin.player.errors.ThrowableUtils;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;






import java.io.IOException;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.TransferListener;


public final class BitmovinSsMediaSource extends SsMediaSource {

    public BitmovinSsMediaSource(MediaItem mediaItem, SsManifest manifest, DataSource.Factory manifestDataSourceFactory,
                                 ParsingLoadable.Parser<? extends SsManifest> manifestParser, SsChunkSource.Factory chunkSourceFactory,
                                 CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager,
                                 LoadErrorHandlingPolicy loadErrorHandlingPolicy,
                                 long livePresentationDelayMs) {
        // Only some parameters are null-checked after super; manifest, manifestDataSourceFactory
        // and manifestParser are not, and the factory below passes null for manifest.
        super(mediaItem, manifest, manifestDataSourceFactory, manifestParser, chunkSourceFactory,
                compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy,
                livePresentationDelayMs);
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
        Intrinsics.checkNotNullParameter(chunkSourceFactory, "chunkSourceFactory");
        Intrinsics.checkNotNullParameter(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
    }

    @Override
    public BitmovinSsMediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator,
                                      long startPositionUs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        SsManifest manifest = this.manifest;
        Intrinsics.checkNotNullExpressionValue(manifest, "manifest");
        SsChunkSource.Factory chunkSourceFactory = this.chunkSourceFactory;
        Intrinsics.checkNotNullExpressionValue(chunkSourceFactory, "chunkSourceFactory");
        // mediaTransferListener is not checked and may be null; the period forwards it to its
        // chunk sources as is.
        TransferListener mediaTransferListener = this.mediaTransferListener;
        CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
        Intrinsics.checkNotNullExpressionValue(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        Intrinsics.checkNotNullExpressionValue(drmSessionManager, "drmSessionManager");
        // The DRM and media-source event dispatchers are created per call from the period id, so
        // each period reports events under its own id.
        DrmSessionEventListener.EventDispatcher drmEventDispatcher = createDrmEventDispatcher(id);
        Intrinsics.checkNotNullExpressionValue(drmEventDispatcher, "createDrmEventDispatcher(id)");
        LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        Intrinsics.checkNotNullExpressionValue(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher = createEventDispatcher(id);
        Intrinsics.checkNotNullExpressionValue(mediaSourceEventDispatcher, "createEventDispatcher(id)");
        LoaderErrorThrower manifestLoaderErrorThrower = this.manifestLoaderErrorThrower;
        Intrinsics.checkNotNullExpressionValue(manifestLoaderErrorThrower, "manifestLoaderErrorThrower");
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

        // The period is added to the inherited mediaPeriods list before it is returned, so the
        // source keeps a reference to every period it creates.
        mediaPeriods.add(mediaPeriod);
        return mediaPeriod;
    }

    @Override
    public Timeline getInitialTimeline() {
        // Returns null, so the source offers no timeline before it has been prepared.
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        // Always reports a single window.
        return true;
    }

    @Override
    public Loader.LoadErrorAction onLoadError(ParsingLoadable<SsManifest> loadable,
			long elapsedRealtimeMs, long loadDurationMs, IOException error,
			int errorCount) {
		Intrinsics.checkNotNullParameter(loadable, "loadable");
		Intrinsics.checkNotNullParameter(error, "error");

		Loader.LoadErrorAction action;
		// Known errors get the fixed action Loader.e without consulting the inherited policy; all
		// other errors go to super with the arguments unchanged.
		if (ThrowableUtils.isCausedByKnownError(error)) {
			action = Loader.e;
		} else {
			action = super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
		}
		// The check covers both branches, so a null action from super fails here instead of being
		// returned.
		Intrinsics.checkNotNullExpressionValue(action, "if (ExceptionUtil.isCaus\u2026rrorCount\n        )\n    }");

		return action;
    }

    /**
     * Factory that builds a BitmovinSsMediaSource for each MediaItem, filling in the stream keys,
     * parser, tag and DRM manager from its own configuration.
     */
    public static final class MediaSourceFactory extends SsMediaSource.Factory {

        public MediaSourceFactory(SsChunkSource.Factory chunkSourceFactory,
                                  DataSource.Factory manifestDataSourceFactory) {
            super(chunkSourceFactory, manifestDataSourceFactory);
            Intrinsics.checkNotNullParameter(chunkSourceFactory, "chunkSourceFactory");
        }

        @Override
        public SsMediaSource createMediaSource(MediaItem mediaItem) {
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            MediaItem.LocalConfiguration playbackProperties = mediaItem.localConfiguration;
            // A MediaItem without localConfiguration is rejected here, before any parser or
            // builder work.
            Intrinsics.checkNotNull(playbackProperties);
            List streamKeys;
            Collection playbackStreamKeys = playbackProperties.streamKeys;
            Intrinsics.checkNotNullExpressionValue(playbackStreamKeys, "playbackProperties.streamKeys");
            // Keys on the item take precedence over the factory's. For example, item keys [k1]
            // with factory keys [k2] select [k1], while empty item keys select the factory's list,
            // even if that list is also empty.
            if (!playbackStreamKeys.isEmpty()) {
                streamKeys = playbackProperties.streamKeys;
            } else {
                streamKeys = this.streamKeys;
            }
            Intrinsics.checkNotNullExpressionValue(streamKeys, "if (playbackProperties.s\u2026 streamKeys\n            }");
            ParsingLoadable.Parser manifestParser = this.manifestParser;
            // A parser configured on the factory is used as is; only the default com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser parser is
            // wrapped in FilteringManifestParser with the stream keys, and only when there are keys.
            if (manifestParser == null) {
                manifestParser = new com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser();
                if (!streamKeys.isEmpty()) {
                    manifestParser = new FilteringManifestParser(manifestParser, streamKeys);
                }
            }

            // The item is rebuilt so that the factory's tag and the chosen keys are filled in only
            // where the item has none; values already on the item are never replaced.
            MediaItem.Builder builder = mediaItem.a();
            Object tag = this.tag;

            if (playbackProperties.tag == null) {
                if (tag != null) builder.i = tag;
            }
            // When the item's own keys are empty, streamKeys holds the factory's keys, so they are
            // copied onto the rebuilt item only if that list is non-empty.
            if (playbackProperties.streamKeys.isEmpty()) {
                if (!streamKeys.isEmpty()) builder.c(streamKeys);
            }

            MediaItem builtMediaItem = builder.a();
            DataSource.Factory manifestDataSourceFactory = this.manifestDataSourceFactory;
            SsChunkSource.Factory chunkSourceFactory = this.chunkSourceFactory;
            Intrinsics.checkNotNullExpressionValue(chunkSourceFactory, "chunkSourceFactory");
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
            Intrinsics.checkNotNullExpressionValue(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
            // The DRM session manager is looked up with the original mediaItem, not
            // builtMediaItem; the two differ only in the tag and stream keys set above.
            DrmSessionManager drmSessionManager = drmSessionManagerProvider.get(mediaItem);
            Intrinsics.checkNotNullExpressionValue(drmSessionManager, "drmSessionManagerProvider.get(mediaItem)");
            LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            Intrinsics.checkNotNullExpressionValue(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
            long livePresentationDelayMs = this.livePresentationDelayMs;

            // Passing null as the manifest means the source must obtain it through
            // manifestDataSourceFactory and the chosen manifestParser.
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
