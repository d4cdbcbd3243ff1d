/*
 * Static helpers that turn offline option entries and ExoPlayer track data into stream keys and
 * track types. filterEntryKeys keeps the entries whose action matches and reads their stream keys.
 * findStreamKey finds the renderer that owns a track group, makes a single-track selection on the
 * DownloadHelper and reads the key that the resulting request has for that period. The public
 * methods are thin wrappers over the private ones.
 */
package com.bitmovin.player.download;


import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline5.StreamKeyOptionEntry;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.MimeTypes;

public final class OfflineRequestUtils {
    private static final Logger logger = LoggerFactory.getLogger(OfflineDownloadHandler.class);
    /**
     * Fixed list, shared and returned as it stands by getTrackPriorities.
     */
    private static final List<Integer> trackPriorities = CollectionsKt.listOf(new Integer[]{3, 1, 2});

    public static final StreamKey createStreamKey(DownloadHelper downloadHelper, int periodIndex, TrackGroup trackGroup, int trackIndex) {
        return findStreamKey(downloadHelper, periodIndex, trackGroup, trackIndex);
    }

    /**
     * Entries with a null action never match. Every matching entry must be a StreamKeyOptionEntry
     * or the cast throws ClassCastException. Input order is kept, and an empty input gives an
     * empty mutable list.
     */
    private static final List<StreamKey> filterEntryKeys(List<? extends OfflineOptionEntry> list, OfflineOptionEntryAction offlineOptionEntryAction) {
        ArrayList matchingEntries = new ArrayList();
        for (Object obj : list) {
            OfflineOptionEntry entry = (OfflineOptionEntry) obj;
            if (entry.getAction() != null && entry.getAction() == offlineOptionEntryAction) {
                matchingEntries.add(obj);
            }
        }
        // matchingEntries is a collection, so the capacity is its size; the default of 10 does not
        // apply.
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

    /**
     * With a sample MIME type, MimeTypes decides the type. Without one, a format with both width
     * and height known returns 2, and -1 is returned when either is -1; for example width 1280,
     * height 720 and no MIME type gives 2.
     */
    private static final int inferTrackType(Format format) {
        return format.sampleMimeType != null ? MimeTypes.getTrackType(format.sampleMimeType) : (format.width == -1 || format.height == -1) ? -1 : 2;
    }

    public static final List<StreamKey> getEntryKeys(List list, OfflineOptionEntryAction offlineOptionEntryAction) {
        return filterEntryKeys(list, offlineOptionEntryAction);
    }

    public static final int getTrackType(Format format) {
        return inferTrackType(format);
    }

    // Selects the given track for the period and returns the resulting stream key of that period.
    private static final StreamKey findStreamKey(DownloadHelper downloadHelper, int periodIndex, TrackGroup trackGroup, int trackIndex) {
        // Only the first renderer whose groups contain trackGroup is used; once a renderer
        // matches, the method returns inside the loop.
        int rendererCount = downloadHelper.getMappedTrackInfo(periodIndex).getRendererCount();
        for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
            int groupIndex = downloadHelper.getMappedTrackInfo(periodIndex).getTrackGroups(rendererIndex).indexOf(trackGroup);
            if (groupIndex == -1) {
                continue;
            }
            // Earlier selections for this period are cleared first, so the request reflects only
            // the override made below. Only the matched renderer is enabled for it.
            downloadHelper.clearTrackSelections(periodIndex);
            downloadHelper.addTrackSelectionForSingleRenderer(periodIndex, rendererIndex, DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT,
                    CollectionsKt.listOf(new DefaultTrackSelector.SelectionOverride(groupIndex, new int[]{trackIndex}, 0)));
            // Returns the first key in the request whose period matches, or null when the
            // selection yields none for that period; the helper keeps this selection afterwards.
            for (StreamKey key : downloadHelper.getDownloadRequest(null).streamKeys) {
                if (key.periodIndex == periodIndex) {
                    return key;
                }
            }
            return null;
        }
        // Reached only when no renderer contains the group. trackIndex must be in range for
        // the track group, or this throws before logging.
        logger.warn(new StringBuilder("Unable to retrieve valid stream key for ").append(trackGroup.getFormat(trackIndex)).append('.')
                .toString());
        return null;
    }
}
