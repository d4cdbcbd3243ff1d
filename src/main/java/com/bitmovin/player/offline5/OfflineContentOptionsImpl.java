package com.bitmovin.player.offline5;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;


/**
 * Holds the offline options of one source, grouped by track type. The lists are stored as passed,
 * not copied, so later changes by the caller show through the getters.
 */
public final class OfflineContentOptionsImpl implements OfflineContentOptionsBase {
    private final List<Object> audioOptions;
    private final ThumbnailOptionEntry thumbnailOption;
    private final List<Object> textOptions;
    private final List<Object> videoOptions;

    public OfflineContentOptionsImpl(List<Object> videoOptions, List<Object> audioOptions, List<Object> textOptions, ThumbnailOptionEntry thumbnailOptionEntry) {
        Intrinsics.checkNotNullParameter(videoOptions, "videoOptions");
        Intrinsics.checkNotNullParameter(audioOptions, "audioOptions");
        Intrinsics.checkNotNullParameter(textOptions, "textOptions");
        this.videoOptions = videoOptions;
        this.audioOptions = audioOptions;
        this.textOptions = textOptions;
        // Unlike the three lists, the thumbnail entry is not null-checked, so getThumbnailOption
        // may return null.
        this.thumbnailOption = thumbnailOptionEntry;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public ThumbnailOptionEntry getThumbnailOption() {
        return this.thumbnailOption;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public List<Object> getAudioOptions() {
        return this.audioOptions;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public List<Object> getTextOptions() {
        return this.textOptions;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public List<Object> getVideoOptions() {
        return this.videoOptions;
    }
}
