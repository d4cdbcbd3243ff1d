/*
 * Holds the video, audio and text option lists plus an optional thumbnail entry for one piece of
 * content. Each list is exposed read-only, so callers cannot add or remove entries through the
 * getters. The entries themselves stay mutable through setAction.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class OfflineContentOptionsImpl implements OfflineContentOptionsBase {
    private final List<AudioOfflineOptionEntry> audioOptions;
    private final ThumbnailOptionEntry thumbnailOption;
    private final List<TextOfflineOptionEntry> textOptions;
    private final List<VideoOfflineOptionEntry> videoOptions;

    public OfflineContentOptionsImpl(List<? extends VideoOfflineOptionEntry> videoOptions, List<? extends AudioOfflineOptionEntry> audioOptions, List<? extends TextOfflineOptionEntry> textOptions, ThumbnailOptionEntry thumbnailOptionEntry) {
        Intrinsics.checkNotNullParameter(videoOptions, "videoOptions");
        Intrinsics.checkNotNullParameter(audioOptions, "audioOptions");
        Intrinsics.checkNotNullParameter(textOptions, "textOptions");
        // unmodifiableList wraps rather than copies, so changes made to the original lists still
        // show through these views.
        this.videoOptions = Collections.unmodifiableList(videoOptions);
        this.audioOptions = Collections.unmodifiableList(audioOptions);
        this.textOptions = Collections.unmodifiableList(textOptions);
        // There is no null check, so the thumbnail entry may be null.
        this.thumbnailOption = thumbnailOptionEntry;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public ThumbnailOptionEntry getThumbnailOption() {
        return this.thumbnailOption;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public List<AudioOfflineOptionEntry> getAudioOptions() {
        return this.audioOptions;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public List<TextOfflineOptionEntry> getTextOptions() {
        return this.textOptions;
    }

    @Override // com.bitmovin.player.api.offline.options.OfflineContentOptions
    public List<VideoOfflineOptionEntry> getVideoOptions() {
        return this.videoOptions;
    }
}
