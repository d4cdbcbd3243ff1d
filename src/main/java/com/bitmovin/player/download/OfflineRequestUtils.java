package com.bitmovin.player.download;

import android.net.Uri;

import com.google.common.collect.RegularImmutableList;
import com.google.common.collect.ImmutableList;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline5.StreamKeyOptionEntry;


import com.google.android.exoplayer2.offline.DownloadRequest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;

public final class OfflineRequestUtils {
    private static final Logger logger = LoggerFactory.getLogger(OfflineDownloadHandler.class);
    private static final List<Integer> trackPriorities = CollectionsKt.listOf(new Integer[]{3, 1, 2});

    /**
     * Public entry point; returns null when no renderer of the period holds the track group, and
     * also when the built request has no stream key for the period.
     */
    public static final StreamKey createStreamKey(DownloadHelper downloadHelper, int periodIndex, TrackGroup trackGroup, int trackIndex) {
        return findStreamKey(downloadHelper, periodIndex, trackGroup, trackIndex);
    }

    /**
     * Keeps only entries whose action equals the given one, so entries with a null action are
     * always dropped. Every kept entry must be a StreamKeyOptionEntry or the cast throws
     * ClassCastException. An empty input gives an empty list.
     */
    private static final List<StreamKey> filterEntryKeys(List<? extends OfflineOptionEntry> list, OfflineOptionEntryAction offlineOptionEntryAction) {
        ArrayList matchingEntries = new ArrayList();
        for (Object obj : list) {
            OfflineOptionEntry entry = (OfflineOptionEntry) obj;
            if (entry.getAction() != null && entry.getAction() == offlineOptionEntryAction) {
                matchingEntries.add(obj);
            }
        }
        ArrayList streamKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchingEntries, 10));
        Iterator iterator = matchingEntries.iterator();
        while (iterator.hasNext()) {
            streamKeys.add(((StreamKeyOptionEntry) ((OfflineOptionEntry) iterator.next())).getStreamKey());
        }
        return CollectionsKt.toMutableList(streamKeys);
    }

    public static final Logger getLogger() {
        return logger;
    }

    public static final List<Integer> getTrackPriorities() {
        return trackPriorities;
    }

    private static final int inferTrackType(Format format) {
        // Example: with q null, v 1280 and w 720 the result is 2. With q null and either v or w
        // equal to -1 the result is -1. A non-null q always decides the type on its own.
        return format.sampleMimeType != null ? MimeTypes.i(format.sampleMimeType) : (format.width == -1 || format.height == -1) ? -1 : 2;
    }

    public static final List<StreamKey> getEntryKeys(List list, OfflineOptionEntryAction offlineOptionEntryAction) {
        return filterEntryKeys(list, offlineOptionEntryAction);
    }

    public static final int getTrackType(Format format) {
        return inferTrackType(format);
    }

    // Selects the given track for the period and returns the resulting stream key of that period.
    private static final StreamKey findStreamKey(DownloadHelper downloadHelper, int periodIndex, TrackGroup trackGroup, int trackIndex) {
        Assertions.d(downloadHelper.g);
        int rendererCount = downloadHelper.k[periodIndex].a;
        int rendererIndex = 0;
        while (true) {
            Object streamKey = null;
            if (rendererIndex >= rendererCount) {
                break;
            } else {
                int nextRendererIndex = rendererIndex + 1;
                Assertions.d(downloadHelper.g);
                int groupIndex = downloadHelper.k[periodIndex].c[rendererIndex].a(trackGroup);
                if (groupIndex == -1) {
                    rendererIndex = nextRendererIndex;
                } else {
                    Assertions.d(downloadHelper.g);
                    // Earlier selections for this period are cleared first, so the request
                    // reflects only the override made below.
                    for (int selectionIndex = 0; selectionIndex < downloadHelper.d.length; selectionIndex++) {
                        downloadHelper.l[periodIndex][selectionIndex].clear();
                    }
                    DefaultTrackSelector.Parameters defaultParameters = DefaultTrackSelector.Parameters.R;
                    List overrides = CollectionsKt.listOf(new DefaultTrackSelector.SelectionOverride(groupIndex, new int[]{trackIndex}, 0));
                    Assertions.d(downloadHelper.g);
                    DefaultTrackSelector.Parameters.Builder builder = defaultParameters.b();
                    for (int renderer = 0; renderer < downloadHelper.k[periodIndex].a; renderer++) {
                        // Only the matched renderer gets false here; every other renderer of the
                        // period gets true.
                        builder.f(renderer, renderer != rendererIndex);
                    }
                    if (overrides.isEmpty()) {
                        DefaultTrackSelector.Parameters parameters = builder.d();
                        Assertions.d(downloadHelper.g);
                        downloadHelper.c.setParameters(parameters);
                        downloadHelper.c(periodIndex);
                    } else {
                        TrackGroupArray trackGroups = downloadHelper.k[periodIndex].c[rendererIndex];
                        for (int overrideIndex = 0; overrideIndex < overrides.size(); overrideIndex++) {
                            builder.g(rendererIndex, trackGroups, (DefaultTrackSelector.SelectionOverride) overrides.get(overrideIndex));
                            DefaultTrackSelector.Parameters parameters = builder.d();
                            Assertions.d(downloadHelper.g);
                            downloadHelper.c.setParameters(parameters);
                            downloadHelper.c(periodIndex);
                        }
                    }
                    String uriString = downloadHelper.a.a.toString();
                    MediaItem.LocalConfiguration playbackProperties = downloadHelper.a;
                    Uri uri = playbackProperties.uri;
                    String mimeType = playbackProperties.mimeType;
                    MediaItem.DrmConfiguration drm = playbackProperties.drmConfiguration;
                    byte[] keySetId;
                    byte[] keyData;
                    // The key set id is copied, so the request never shares the DRM array.
                    if (drm != null && (keySetId = drm.h) != null) {
                        keyData = Arrays.copyOf(keySetId, keySetId.length);
                    } else {
                        keyData = null;
                    }
                    String customCacheKey = downloadHelper.a.e;
                    DownloadRequest request;
                    // With no b there are no stream keys, so the search below finds nothing and
                    // returns null without logging.
                    if (downloadHelper.b == null) {
                        com.google.common.collect.UnmodifiableListIterator<Object> emptyIterator = ImmutableList.g;
                        ImmutableList emptyList = RegularImmutableList.j;
                        request = new DownloadRequest(uriString, uri, mimeType, emptyList, keyData, customCacheKey, null);
                    } else {
                        Assertions.d(downloadHelper.g);
                        ArrayList<StreamKey> streamKeys = new ArrayList<>();
                        ArrayList<ExoTrackSelection> selections = new ArrayList<>();
                        int periodCount = downloadHelper.l.length;
                        for (int period = 0; period < periodCount; period++) {
                            // Cleared per period, so each period's stream keys come only from that
                            // period's own selections.
                            selections.clear();
                            int rendererSelectionCount = downloadHelper.l[period].length;
                            for (int renderer = 0; renderer < rendererSelectionCount; renderer++) {
                                selections.addAll(downloadHelper.l[period][renderer]);
                            }
                            streamKeys.addAll(downloadHelper.i.n[period].getStreamKeys(selections));
                        }
                        request = new DownloadRequest(uriString, uri, mimeType, streamKeys, keyData, customCacheKey, null);
                    }
                    Iterable requestStreamKeys = request.streamKeys;
                    // Only the first key with a matching periodIndex is returned. It is null when
                    // none matches.
                    for (Object key : requestStreamKeys) {
                        if (((StreamKey) key).periodIndex == periodIndex) {
                            streamKey = key;
                            break;
                        }
                    }
                    return (StreamKey) streamKey;
                }
            }
        }
        // Reached only when no renderer contains the group. trackIndex must be in range for
        // the track group, or this throws before logging.
        logger.warn(new StringBuilder("Unable to retrieve valid stream key for ").append(trackGroup.getFormat(trackIndex)).append('.')
                .toString());
        return null;
    }
}
