/*
 * Chooses a thumbnail track for a preferred resolution and finds the thumbnail shown at a given
 * time. selectTrack picks the image track whose size is nearest, falling back to the first track
 * of any kind. getThumbnailAt binary-searches that track's thumbnails, which must be ordered by
 * time for the search to find the right one. Both return null rather than throwing when nothing
 * fits, so their calls can be chained directly.
 */
package com.bitmovin.player.thumbnail4;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core2.Resolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailSearchKt {
    private static final int resolutionDistance(Resolution resolution, Resolution other) {
        // Sums the width and height gaps: 640x360 against 1280x720 gives 640 + 360 = 1000.
        return Math.abs(resolution.getWidth() - other.getWidth()) + Math.abs(resolution.getHeight() - other.getHeight());
    }

    // Picks the image track whose resolution is closest to the preferred one, falling back to the first track
    private static final ThumbnailTrack findClosestTrack(List<? extends ThumbnailTrack> tracks, Resolution resolution) {
        Object closest;
        List imageTracks = new ArrayList();
        for (Object track : tracks) {
            // Only image tracks take part in the distance comparison.
            if (track instanceof ThumbnailTrack.ImageTrack) {
                imageTracks.add(track);
            }
        }
        Iterator it = imageTracks.iterator();
        if (!it.hasNext()) {
            closest = null;
        } else {
            Object first = it.next();
            if (!it.hasNext()) {
                closest = first;
            } else {
                Object best = first;
                int bestDistance = resolutionDistance(((ThumbnailTrack.ImageTrack) best).getResolution(), resolution);
                do {
                    Object candidate = it.next();
                    int distance = resolutionDistance(((ThumbnailTrack.ImageTrack) candidate).getResolution(), resolution);
                    closest = best;
                    // A strictly smaller distance is needed to replace the best track, so on a tie
                    // the earlier track wins. Example: for 640x360, the tracks 320x180 and 960x540
                    // both score 500, so 320x180 is kept.
                    if (bestDistance > distance) {
                        best = candidate;
                        bestDistance = distance;
                        closest = best;
                    }
                } while (it.hasNext());
            }
        }
        ThumbnailTrack.ImageTrack imageTrack = (ThumbnailTrack.ImageTrack) closest;
        ThumbnailTrack thumbnailTrack = imageTrack;
        if (imageTrack == null) {
            // When there is no image track, this falls back to the first track of the original
            // list, which may not be an image track, or to null if the list is empty.
            thumbnailTrack = (ThumbnailTrack) CollectionsKt.firstOrNull(tracks);
        }
        return thumbnailTrack;
    }

    // Prefers the previous thumbnail when it still covers the given time
    private static final Thumbnail pickThumbnail(int index, List<Thumbnail> thumbnails, double time) {
        // Only one step back is checked. With [0,5], [5,10], [10,15] and time 5, the search lands
        // on [5,10]; [0,5] ends at 5, so [0,5] is returned instead.
        if (index > 0 && thumbnails.get(index - 1).getEnd() >= time) {
            return thumbnails.get(index - 1);
        }
        return thumbnails.get(index);
    }

    private static final Thumbnail searchThumbnail(ThumbnailTrack thumbnailTrack, final double time) {
        class TimeComparator extends Lambda<Integer> implements Function1<Thumbnail, Integer> {
            TimeComparator() {
                super(1);
            }

            @Override
            public final Integer invoke(Thumbnail thumbnail) {
                Intrinsics.checkNotNullParameter(thumbnail, "it");
                // Returns 0 when the thumbnail covers the time (both ends inclusive), 1 when it
                // starts after the time and -1 when it ended before it; the binary search below
                // relies on this ordering.
                return Integer.valueOf(thumbnail.getStart() <= time && thumbnail.getEnd() >= time ? 0 : thumbnail.getStart() > time ? 1 : -1);
            }
        }

        // A null track, or a track without a thumbnail list, gives null.
        if ((thumbnailTrack == null ? null : thumbnailTrack.getThumbnails()) == null) {
            return null;
        }
        List<Thumbnail> thumbnails = thumbnailTrack.getThumbnails();
        TimeComparator comparison = new TimeComparator();
        int low = 0;
        int size = thumbnails.size();
        Intrinsics.checkNotNullParameter(thumbnails, "<this>");
        Intrinsics.checkNotNullParameter(comparison, "comparison");
        // An empty list makes high -1, so the loop exits at once with a negative index and the
        // result is null.
        int high = size - 1;
        int index;
        // Binary search for the thumbnail covering the given time
        while (true) {
            if (low > high) {
                // No thumbnail covers the time; the negative insertion point is later mapped to
                // null.
                index = -(low + 1);
                break;
            }
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int intValue = ((Number) comparison.invoke(thumbnails.get(mid))).intValue();
            // The probed thumbnail ended before the time, so the search continues in the upper
            // half.
            if (intValue < 0) {
                low = mid + 1;
            } else if (intValue <= 0) {
                index = mid;
                break;
            } else {
                high = mid - 1;
            }
        }
        return index >= 0 ? pickThumbnail(index, thumbnailTrack.getThumbnails(), time) : null;
    }

    public static final ThumbnailTrack selectTrack(List<? extends ThumbnailTrack> tracks, Resolution resolution) {
        return findClosestTrack(tracks, resolution);
    }

    public static final Thumbnail getThumbnailAt(ThumbnailTrack thumbnailTrack, double time) {
        return searchThumbnail(thumbnailTrack, time);
    }
}
