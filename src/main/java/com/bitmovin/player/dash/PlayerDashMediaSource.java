/*
 * Extends DashMediaSource so the player can take over UTC timing from an outside Listener. When a
 * manifest loads, and a listener exists and reports injection disabled, the manifest's UTC timing
 * element is replaced by a marker element with scheme "bitmovin:utc:injection". Later,
 * resolveUtcTimingElement feeds the listener's offset straight into onUtcTimestampResolved instead
 * of the inherited lookup. Each b_2 timeline is rewrapped as an AdjustedWindowSource carrying this
 * source's own utcInjectionEnabled flag, and manifest loads use PlayerLoadErrorPolicy. Factory
 * builds instances and hands each one its listener, notify interval and flag.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.errors.ThrowableUtils;
import com.bitmovin.player.http.ParsingLoadableCopy;
import com.google.android.exoplayer2.source.dash.DashMediaSource;







import java.io.IOException;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.util.Util;

public class PlayerDashMediaSource extends DashMediaSource {
    /**
     * Null until setUtcSource is called; while null, neither manifest rewriting nor the listener's
     * offset is used.
     */
    private Listener listener;
    /**
     * Set once by the constructor and only read in refreshSourceInfo, where it is copied into
     * every adjusted timeline.
     */
    private boolean utcInjectionEnabled;

    /**
     * The manifest callback type that startLoadingManifest installs before each load.
     */
    public class PlayerLoadErrorPolicy extends DashMediaSource.e_2 {
        public PlayerLoadErrorPolicy() {
            super();
        }

        /**
         * Errors that ThrowableUtils reports as known skip the inherited handling and always get
         * Loader.e. All other errors, with their errorCount, go to the superclass.
         */
        @Override
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
            return ThrowableUtils.isCausedByKnownError(iOException) ? Loader.e : super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, iOException, errorCount);
        }
    }

    /**
     * Copy of a b_2 timeline whose default start position can skip the inherited adjustment when
     * UTC injection is turned off.
     */
    public class AdjustedWindowSource extends DashMediaSource.b_2 {
        /**
         * Defaults to true, so a new instance behaves like its superclass until
         * setUtcInjectionEnabled(false) is called.
         */
        private boolean utcInjectionEnabled = true;

        public AdjustedWindowSource(long presentationStartTimeMs, long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, int firstPeriodId, long offsetInFirstPeriodUs, long windowDurationUs, long windowDefaultStartPositionUs, DashManifest manifest, MediaItem mediaItem) {
            // The last superclass argument is mediaItem.i for a manifest with d set, and null
            // otherwise.
            super(presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, firstPeriodId, offsetInFirstPeriodUs, windowDurationUs, windowDefaultStartPositionUs, manifest, mediaItem, manifest.d ? mediaItem.i : null);
        }

        public AdjustedWindowSource(DashMediaSource.b_2 source) {
            // Rebuilds from the nine fields of an existing timeline so the override below applies
            // to it.
            this(source.presentationStartTimeMs, source.windowStartTimeMs, source.elapsedRealtimeEpochOffsetMs, source.firstPeriodId, source.offsetInFirstPeriodUs, source.windowDurationUs, source.windowDefaultStartPositionUs, source.manifest, source.mediaItem);
        }

        public void setUtcInjectionEnabled(boolean enabled) {
            this.utcInjectionEnabled = enabled;
        }

        @Override
        public long getAdjustedWindowDefaultStartPositionUs(long positionProjectionUs) {
            if (utcInjectionEnabled) {
                return super.getAdjustedWindowDefaultStartPositionUs(positionProjectionUs);
            }
            // Without injection the start position is built only from
            // windowDefaultStartPositionUs, the projection and windowDurationUs, and static
            // manifests keep the default start position unchanged.
            long adjustedDefaultStartPositionUs = this.windowDefaultStartPositionUs;
            if (!manifest.dynamic) {
                return adjustedDefaultStartPositionUs;
            }
            // A projection of zero or less leaves the default unchanged. Example: default
            // 10,000,000, projection 5,000,000 and duration 12,000,000 give 15,000,000, which is
            // past the window, so -9223372036854775807L is returned.
            if (positionProjectionUs > 0L) {
                adjustedDefaultStartPositionUs += positionProjectionUs;
                if (adjustedDefaultStartPositionUs > windowDurationUs) {
                    return -9223372036854775807L;
                }
            }
            return adjustedDefaultStartPositionUs;
        }
    }

    /**
     * New factories start with UTC injection enabled and a 5000 ms manifest notify interval; the
     * listener stays null until setUtcSource is called.
     */
    public static final class Factory extends DashMediaSource.Factory {
        private Listener listener;
        private int notifyManifestIntervalMs;
        private boolean utcInjectionEnabled;

        public Factory(com.google.android.exoplayer2.source.dash.DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            super(chunkSourceFactory, manifestDataSourceFactory);
            this.utcInjectionEnabled = true;
            this.notifyManifestIntervalMs = 5000;
        }

        @Override
        public DashMediaSource createMediaSource(MediaItem mediaItem) {
            MediaItem mediaItem2 = mediaItem;
            // Throws NullPointerException for an item without localConfiguration, before any other
            // work.
            Objects.requireNonNull(mediaItem.localConfiguration);
            ParsingLoadable.Parser dashManifestParser = this.manifestParser;
            if (dashManifestParser == null) {
                dashManifestParser = new com.google.android.exoplayer2.source.dash.manifest.DashManifestParser();
            }
            // The item's own stream keys take precedence, and the factory's keys are used only
            // when the item has none; non-empty keys wrap the parser in a FilteringManifestParser.
            List streamKeys = mediaItem.localConfiguration.streamKeys.isEmpty() ? this.streamKeys : mediaItem.localConfiguration.streamKeys;
            if (!streamKeys.isEmpty()) {
                dashManifestParser = new FilteringManifestParser(dashManifestParser, streamKeys);
            }
            boolean needsTag = mediaItem.localConfiguration.tag == null && this.tag != null;
            boolean needsStreamKeys = mediaItem.localConfiguration.streamKeys.isEmpty() && !streamKeys.isEmpty();
            boolean needsTargetLiveOffset = mediaItem.localConfiguration.f == -9223372036854775807L && this.targetLiveOffsetOverrideMs != -9223372036854775807L;
            // The item is rebuilt only when the factory supplies something the item lacks: a tag,
            // stream keys, or a target live offset override; otherwise the original item is used
            // as is.
            if (needsTag || needsStreamKeys || needsTargetLiveOffset) {
                MediaItem.Builder buildUpon = mediaItem.a();
                if (needsTag) {
                    buildUpon.i = this.tag;
                }
                if (needsStreamKeys) {
                    buildUpon.c(streamKeys);
                }
                if (needsTargetLiveOffset) {
                    buildUpon.k.a = this.targetLiveOffsetOverrideMs;
                }
                mediaItem2 = buildUpon.a();
            }
            // No preloaded manifest is passed, and the DRM session manager is picked for the
            // possibly rebuilt item.
            PlayerDashMediaSource playerDashMediaSource = new PlayerDashMediaSource(mediaItem2, null, this.manifestDataSourceFactory, dashManifestParser, this.chunkSourceFactory, this.compositeSequenceableLoaderFactory, this.drmSessionManagerProvider.get(mediaItem2), this.loadErrorHandlingPolicy, this.fallbackTargetLiveOffsetMs, this.notifyManifestIntervalMs, this.utcInjectionEnabled);
            // The listener is attached after construction, so a factory without setUtcSource
            // yields a source with a null listener.
            playerDashMediaSource.setUtcSource(this.listener);
            return playerDashMediaSource;
        }

        public void setNotifyManifestIntervalMs(int durationMs) {
            this.notifyManifestIntervalMs = durationMs;
        }

        public void setUtcInjectionEnabled(boolean enabled) {
            this.utcInjectionEnabled = enabled;
        }

        public void setUtcSource(Listener listener) {
            this.listener = listener;
        }
    }

    /**
     * Outside source of a UTC offset, and of whether the manifest should be left untouched.
     */
    public interface Listener {
        long getUtcTimeOffset();

        boolean isUtcInjectionEnabled();
    }

    public PlayerDashMediaSource(MediaItem mediaItem, DashManifest manifest, DataSource.Factory manifestDataSourceFactory, ParsingLoadable.Parser<? extends DashManifest> manifestParser, com.google.android.exoplayer2.source.dash.DashChunkSource.Factory chunkSourceFactory, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, long fallbackTargetLiveOffsetMs, int notifyManifestIntervalMs, boolean utcInjectionEnabled) {
        super(mediaItem, manifest, manifestDataSourceFactory, manifestParser, chunkSourceFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, fallbackTargetLiveOffsetMs);
        this.utcInjectionEnabled = utcInjectionEnabled;
        // The interval is stored through setNotifyManifestIntervalMs, which writes the inherited
        // DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS field.
        setNotifyManifestIntervalMs(notifyManifestIntervalMs);
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // periodUid must be an Integer or the cast throws. Example: uid 7 with firstPeriodId 5
        // gives manifest index 2, and the period id is 2 + 5 = 7 again.
        int intValue = ((Integer) id.periodUid).intValue() - this.firstPeriodId;
        MediaSourceEventListener.EventDispatcher createEventDispatcher = createEventDispatcher(id, this.manifest.c(intValue).b);
        DrmSessionEventListener.EventDispatcher createDrmEventDispatcher = createDrmEventDispatcher(id);
        PlayerDashMediaPeriod playerDashMediaPeriod = new PlayerDashMediaPeriod(intValue + this.firstPeriodId, this.manifest, this.baseUrlExclusionList, intValue, this.chunkSourceFactory, this.mediaTransferListener, this.cmcdConfiguration, this.drmSessionManager, createDrmEventDispatcher, this.loadErrorHandlingPolicy, createEventDispatcher, this.elapsedRealtimeOffsetMs, this.manifestLoadErrorThrower, allocator, this.compositeSequenceableLoaderFactory, this.playerEmsgCallback, getPlayerId());
        // The period is registered by id so the source can find it again.
        this.periodsById.put(playerDashMediaPeriod.id, playerDashMediaPeriod);
        return playerDashMediaPeriod;
    }

    @Override
    public Timeline getInitialTimeline() {
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        return true;
    }

    @Override
    public void onManifestLoadCompleted(ParsingLoadable<DashManifest> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        // The loadable may be replaced by a copy with the marker UTC element before the superclass
        // processes the manifest.
        super.onManifestLoadCompleted(injectUtcTiming(loadable), elapsedRealtimeMs, loadDurationMs);
    }

    @Override
    public void refreshSourceInfo(Timeline timeline) {
        // Timelines that are not b_2 pass through untouched. A b_2 timeline is wrapped once, and
        // the current flag is applied on every refresh.
        if (!(timeline instanceof DashMediaSource.b_2)) {
            super.refreshSourceInfo(timeline);
            return;
        }
        AdjustedWindowSource adjustedTimeline = timeline instanceof AdjustedWindowSource ? (AdjustedWindowSource) timeline : new AdjustedWindowSource((DashMediaSource.b_2) timeline);
        adjustedTimeline.setUtcInjectionEnabled(utcInjectionEnabled);
        super.refreshSourceInfo(adjustedTimeline);
    }

    @Override
    public void resolveUtcTimingElement(UtcTimingElement timeParser) {
        // The listener's offset is used when the listener reports injection enabled, or when
        // Util.a holds for "bitmovin:utc:injection" and the element's value, which is the id
        // injectUtcTiming writes.
        if (this.listener != null && (this.listener.isUtcInjectionEnabled() || Util.a("bitmovin:utc:injection", timeParser.schemeIdUri))) {
            // The listener's offset goes straight to onUtcTimestampResolved, so no UTC timing
            // request is made.
            onUtcTimestampResolved(this.listener.getUtcTimeOffset());
        } else {
            super.resolveUtcTimingElement(timeParser);
        }
    }

    @Override
    public void startLoadingManifest() {
        // The instanceof check installs the policy only once, so repeated loads reuse the same
        // callback object.
        if (!(this.manifestCallback instanceof PlayerLoadErrorPolicy)) {
            this.manifestCallback = new PlayerLoadErrorPolicy();
        }
        super.startLoadingManifest();
    }

    public void setNotifyManifestIntervalMs(int durationMs) {
        DEFAULT_NOTIFY_MANIFEST_INTERVAL_MS = durationMs;
    }

    public void setUtcSource(Listener listener) {
        this.listener = listener;
    }

    private ParsingLoadable<DashManifest> injectUtcTiming(ParsingLoadable<DashManifest> loadable) {
        // The loadable is returned unchanged when there is no listener, when the listener reports
        // injection enabled, or when parsing produced no manifest.
        if (this.listener == null || this.listener.isUtcInjectionEnabled() || loadable.getResult() == null) {
            return loadable;
        }
        // The new manifest is set on a ParsingLoadableCopy built from loadable, not on loadable
        // itself.
        ParsingLoadableCopy parsingLoadableCopy = new ParsingLoadableCopy<>(loadable);
        // The marker has an empty value, and its scheme is the one resolveUtcTimingElement checks.
        parsingLoadableCopy.setResult(TimelineUtcInjector.inject((DashManifest) parsingLoadableCopy.getResult(), new UtcTimingElement("bitmovin:utc:injection", "")));
        return parsingLoadableCopy;
    }
}
