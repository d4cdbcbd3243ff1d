/*
 * Static helpers for offline downloads: null-tolerant access to Pair members, lookups of a DASH
 * representation or adaptation-set type by the period, group and stream indexes of a StreamKey,
 * and searches for the first Format carrying DRM init data. The DRM search works on a Smooth
 * Streaming manifest or on a DownloadHelper; the latter descends period by period into track
 * groups and then tracks, keeping the first DRM format found at each level. It also builds the
 * license downloader task used for updates. The public methods delegate to private ones.
 */
package com.bitmovin.player.offline.drm;

import android.util.Pair;

import com.bitmovin.player.offline.OfflineContent;




import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;

public final class OfflineDownloadUtilsKt {
    /**
     * Named after the DrmLicenseDownloader class, so messages through it appear under that logger.
     */
    private static final Logger LOGGER;

    static {
        LOGGER = LoggerFactory.getLogger(DrmLicenseDownloader.class);
    }

    /**
     * A null pair yields null instead of throwing.
     */
    public static final Object firstOrNull(Pair pair) {
        return getFirst(pair);
    }

    public static final Object secondOrNull(Pair pair) {
        return getSecond(pair);
    }

    private static final <F, S> F getFirst(Pair<F, S> pair) {
        return pair == null ? null : pair.first;
    }

    private static final <F, S> S getSecond(Pair<F, S> pair) {
        return pair == null ? null : pair.second;
    }

    public static final Format getDrmFormat(SsManifest manifest) {
        return findDrmFormat(manifest);
    }

    public static final int getAdaptationSetType(DashManifest manifest, StreamKey streamKey) {
        return findAdaptationSetType(manifest, streamKey);
    }

    /**
     * The key's indexes are used as given with no range checks, so an out-of-range group or stream
     * index throws from the list lookup.
     */
    private static final com.google.android.exoplayer2.source.dash.manifest.Representation findRepresentation(DashManifest manifest, StreamKey streamKey) {
        Object representation = manifest.getPeriod(streamKey.periodIndex).adaptationSets.get(streamKey.groupIndex).representations
                .get(streamKey.streamIndex);
        return (com.google.android.exoplayer2.source.dash.manifest.Representation) representation;
    }

    private static final int findAdaptationSetType(DashManifest manifest, StreamKey streamKey) {
        return manifest.getPeriod(streamKey.periodIndex).adaptationSets.get(streamKey.groupIndex).type;
    }

    public static final Format getDrmFormat(DownloadHelper downloadHelper) {
        return findDrmFormat(downloadHelper);
    }

    /**
     * Returns the first format of all stream elements that carries DRM init data.
     */
    private static final Format findDrmFormat(SsManifest manifest) {
        SsManifest.StreamElement[] streamElements = manifest.streamElements;
        // Formats of every stream element are flattened into one list in element order first, so
        // the result is the earliest DRM format in that order.
        ArrayList list = new ArrayList<>();
        for (SsManifest.StreamElement streamElement : streamElements) {
            Format[] formats = streamElement.formats;
            CollectionsKt.addAll(list, ArraysKt.toList(formats));
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object format = iterator.next();
            if (((Format) format).drmInitData != null) {
                return (Format) format;
            }
        }
        return null;
    }

    public static final Logger getLogger() {
        return LOGGER;
    }

    public static final com.google.android.exoplayer2.source.dash.manifest.Representation getRepresentation(DashManifest manifest, StreamKey streamKey) {
        return findRepresentation(manifest, streamKey);
    }

    private static final Format findDrmFormat(TrackGroupArray trackGroups) {
        // Every group is searched even after a match and each group's DRM format is collected; the
        // first collected wins, e.g. with DRM in groups 0 and 2, group 0's format is returned, or
        // null if none has one.
        IntRange indices = RangesKt.until(0, trackGroups.length);
        ArrayList list = new ArrayList<>();
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            TrackGroup trackGroup = trackGroups.get(index);
            Format format = findDrmFormat(trackGroup);
            if (format == null) {
                continue;
            }
            list.add(format);
        }
        return (Format) CollectionsKt.firstOrNull(list);
    }

    private static final Format findDrmFormat(DownloadHelper downloadHelper) {
        // Without a media source (progressive) there are no periods, so the list stays empty.
        int periodCount = downloadHelper.getPeriodCount();
        IntRange indices = RangesKt.until(0, periodCount);
        ArrayList list = new ArrayList<>();
        Iterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            TrackGroupArray trackGroups = downloadHelper.getTrackGroups(index);
            Format format = findDrmFormat(trackGroups);
            if (format == null) {
                continue;
            }
            list.add(format);
        }
        return (Format) CollectionsKt.firstOrNull(list);
    }

    /**
     * Scans track indexes 0 to f-1 and stops at the first format with DRM init data. It returns null
     * when no track has one.
     */
    private static final Format findDrmFormat(TrackGroup trackGroup) {
        Iterator iterator = RangesKt.until(0, trackGroup.length).iterator();
        Format format;
        Object found;
        int index;
        // Example: for a group of length 3 with DRM only on track 2, indexes 0, 1 and 2 are
        // checked and the loop exits with found holding 2.
        do {
            boolean hasNext = iterator.hasNext();
            format = null;
            if (!hasNext) {
                found = null;
                break;
            }
            found = ((IntIterator) iterator).next();
            index = ((Number) found).intValue();
        } while (trackGroup.getFormat(index).drmInitData == null);
        // On the no-match path found is null, the cast accepts null, and the method returns null.
        Number foundIndex = (Integer) found;
        if (foundIndex != null) {
            format = trackGroup.getFormat(foundIndex.intValue());
        }
        return format;
    }

    public static final DrmLicenseDownloader createDrmUpdateTask(OfflineContent offlineContent, String userAgent,
            List<? extends StreamKey> streamKeys) {
        // Every update task passes true as the third constructor argument; the wildcard-typed key
        // list is handed on through an unchecked cast.
        return new DrmLicenseDownloader(offlineContent, userAgent, true, (List<StreamKey>) streamKeys);
    }
}
