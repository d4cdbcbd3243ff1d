/*
 * Tracks which audio and video quality is actually being downloaded for one source. Each
 * downstream format change is turned into a media source key and, depending on its track type,
 * into the audio or video quality list for that key. The quality whose id equals the format's id
 * is written to the source store and announced as a change, together with the previous value. The
 * other load callbacks do nothing, and format changes are also ignored after dispose().
 */
package com.bitmovin.player.track;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source2.MediaSourceKey;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStore2;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class DownloadQualityListener implements Disposable, MediaSourceEventListener {
    private final SourceEventEmitter eventEmitter;
    /**
     * dispose() only sets this flag, and only format changes check it.
     */
    private boolean disposed;
    private final SourceStore2 store;
    private final String sourceId;

    public DownloadQualityListener(String sourceId, SourceStore2 store, SourceEventEmitter eventEmitter) {
        this.sourceId = sourceId;
        this.store = store;
        this.eventEmitter = eventEmitter;
    }

    /**
     * Takes the quality from the key's list whose id equals the format's id. No list, a null
     * format or no matching id gives null, and a null result is still stored and emitted when the
     * current quality was non-null.
     */
    private final void updateAudioQuality(MediaSourceKey key, Format trackInfo) {
        AudioQuality currentQuality = this.store.getSourceStore().getAudioDownloadQuality().getValue();
        List<AudioQuality> audioQualities = QualityListResolver.getAudioQualities(this.store.getSourceStore(), key);
        AudioQuality quality = null;
        if (audioQualities != null) {
            for (AudioQuality candidate : audioQualities) {
                if (Intrinsics.areEqual(candidate.getId(), trackInfo == null ? null : trackInfo.id)) {
                    quality = candidate;
                    break;
                }
            }
        }
        // Compared by id, so the same id in a different instance does not count as a change, and
        // neither does null followed by null.
        if (Intrinsics.areEqual(currentQuality == null ? null : currentQuality.getId(), quality != null ? quality.getId() : null)) {
            return;
        }
        // The store is updated first, and then the event is sent with the previous and the new
        // quality; either of them may be null.
        this.store.dispatch(new SourceAction.SetAudioDownloadQuality(this.sourceId, quality));
        this.eventEmitter.emit(new SourceEvent.AudioDownloadQualityChanged(currentQuality, quality));
    }

    /**
     * Follows the same steps as the audio path, using the video quality list and the video store
     * entry.
     */
    private final void updateVideoQuality(MediaSourceKey key, Format trackInfo) {
        VideoQuality currentQuality = this.store.getSourceStore().getVideoDownloadQuality().getValue();
        List<VideoQuality> videoQualities = QualityListResolver.getVideoQualities(this.store.getSourceStore(), key);
        VideoQuality quality = null;
        if (videoQualities != null) {
            for (VideoQuality candidate : videoQualities) {
                if (Intrinsics.areEqual(candidate.getId(), trackInfo == null ? null : trackInfo.id)) {
                    quality = candidate;
                    break;
                }
            }
        }
        if (Intrinsics.areEqual(currentQuality == null ? null : currentQuality.getId(), quality != null ? quality.getId() : null)) {
            return;
        }
        this.store.dispatch(new SourceAction.SetVideoDownloadQuality(this.sourceId, quality));
        this.eventEmitter.emit(new SourceEvent.VideoDownloadQualityChanged(currentQuality, quality));
    }

    @Override
    public void dispose() {
        this.disposed = true;
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        if (this.disposed) {
            return;
        }
        // Without a period id or a period uid the key stays null and is passed on as null.
        MediaSourceKey mediaSourceKey = null;
        Object periodUid;
        if (mediaPeriodId != null && (periodUid = mediaPeriodId.periodUid) != null) {
            mediaSourceKey = MediaSourceKey.Companion.fromUid(periodUid);
        }
        // 1 marks audio data, 2 marks video data
        int dataType = mediaLoadData.trackType;
        // Any track type other than audio or video is dropped without a store update.
        if (dataType != 1) {
            if (dataType == 2) {
                updateVideoQuality(mediaSourceKey, mediaLoadData.trackFormat);
                return;
            }
            return;
        }
        updateAudioQuality(mediaSourceKey, mediaLoadData.trackFormat);
    }

    /**
     * These load callbacks are empty; only downstream format changes are handled.
     */
    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException exception, boolean wasCanceled) {
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }
}
