/*
 * Turns a Cast MediaStatus into player values: seconds for position and live timing, a volume
 * scaled by 100, playback-state flags, and audio and subtitle track lists. Every helper accepts a
 * null status and falls back to 0, false, null, NONE or an empty list. Track lists are built in
 * two steps: getAudioMediaTracks or getSubtitleMediaTracks filter the raw MediaTracks, then
 * MediaTrackKt converts each. findAudioTrack and findSubtitleTrack match those converted tracks
 * back to the status's active track ids by parsing each string id as a long.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.subtitle2.SubtitleService;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLiveSeekableRange;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;

import com.bitmovin.player.core2.TimeUnits;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;

public final class MediaStatusKt {
    public static final List<AudioTrack> getAudioTracks(MediaStatus mediaStatus) {
        Iterable<MediaTrack> audioMediaTracks = getAudioMediaTracks(mediaStatus);
        // Presized from the filtered track count via collectionSizeOrDefault, which uses 10 when
        // the count is unknown; order follows the filtered list.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(audioMediaTracks, 10));
        for (MediaTrack mediaTrack : audioMediaTracks) {
            arrayList.add(MediaTrackKt.toAudioTrack(mediaTrack));
        }
        return (List) arrayList;
    }

    public static final List<SubtitleTrack> getSubtitleTracks(MediaStatus mediaStatus) {
        Iterable<MediaTrack> subtitleMediaTracks = getSubtitleMediaTracks(mediaStatus);
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(subtitleMediaTracks, 10));
        for (MediaTrack mediaTrack : subtitleMediaTracks) {
            arrayList.add(MediaTrackKt.toSubtitleTrack(mediaTrack));
        }
        return (List) arrayList;
    }

    public static final double getPosition(MediaStatus mediaStatus) {
        if (mediaStatus == null) {
            return 0.0d;
        }
        // Stream position in milliseconds, converted by TimeUnits.millisToSecondsDouble; a null
        // status gives 0.0 rather than an error.
        return TimeUnits.millisToSecondsDouble(mediaStatus.getStreamPosition());
    }

    public static final boolean isFinished(MediaStatus mediaStatus) {
        // Needs both the player state and the idle reason to equal 1; any other pair, or a null
        // status, gives false.
        return mediaStatus != null && mediaStatus.getPlayerState() == 1 && mediaStatus.getIdleReason() == 1;
    }

    public static final int getVolume(MediaStatus mediaStatus) {
        // Scaled by 100 and truncated by the int cast, so a stream volume of 0.456 gives 45.6 and
        // then 45; a null status gives 0.
        return mediaStatus == null ? 0 : (int) (mediaStatus.getStreamVolume() * ((double) 100));
    }

    /**
     * A missing status or live seekable range leaves 0 ms. Otherwise start minus end is passed to
     * RangesKt.coerceAtMost together with 0L.
     */
    public static final double getLiveWindowDuration(MediaStatus mediaStatus) {
        MediaLiveSeekableRange liveSeekableRange;
        long j = 0;
        if (!(mediaStatus == null || (liveSeekableRange = mediaStatus.getLiveSeekableRange()) == null)) {
            // coerceAtMost keeps the smaller of the difference and 0, so a start of 60000 ms and
            // an end of 120000 ms give −60000 ms, while a start after the end gives 0; the result
            // is never positive.
            j = RangesKt.coerceAtMost(liveSeekableRange.getStartTime() - liveSeekableRange.getEndTime(), 0L);
        }
        return TimeUnits.millisToSecondsDouble(j);
    }

    /**
     * The input is the stream position minus the seekable range end, for example 90000 − 120000 =
     * −30000 ms, before RangesKt.coerceAtMost with 0L. A missing status or range gives 0 ms.
     */
    public static final double getLiveOffset(MediaStatus mediaStatus) {
        long j = 0;
        if (!(mediaStatus == null || mediaStatus.getLiveSeekableRange() == null)) {
            MediaLiveSeekableRange liveSeekableRange = mediaStatus.getLiveSeekableRange();
            // As with the window duration, the value is capped at 0, so a position past the range
            // end gives 0 instead of a positive offset.
            j = RangesKt.coerceAtMost(mediaStatus.getStreamPosition() - liveSeekableRange.getEndTime(), 0L);
        }
        return TimeUnits.millisToSecondsDouble(j);
    }

    public static final boolean isPlaying(MediaStatus mediaStatus) {
        return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public static final boolean isPaused(MediaStatus mediaStatus) {
        return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public static final boolean isPausedOrBuffering(MediaStatus mediaStatus) {
        // True for the paused state or for state 4, the same value isBuffering tests.
        if ((mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) || (mediaStatus != null && mediaStatus.getPlayerState() == 4)) {
            return true;
        }
        return false;
    }

    public static final boolean isBuffering(MediaStatus mediaStatus) {
        return mediaStatus != null && mediaStatus.getPlayerState() == 4;
    }

    /**
     * Can return null when no listed track is active, unlike findSubtitleTrack.
     */
    public static final AudioTrack findAudioTrack(MediaStatus mediaStatus, List<? extends AudioTrack> list) {
        return (AudioTrack) findActiveTrack(mediaStatus, list);
    }

    public static final SubtitleTrack findSubtitleTrack(MediaStatus mediaStatus, List<? extends SubtitleTrack> list) {
        SubtitleTrack subtitleTrack = (SubtitleTrack) findActiveTrack(mediaStatus, list);
        // No active match maps to SubtitleService.NONE, so this result is never null.
        return subtitleTrack == null ? SubtitleService.NONE : subtitleTrack;
    }

    // First track, other than the "none" subtitle, whose id is among the active track ids
    private static final <T extends Track> T findActiveTrack(MediaStatus mediaStatus, List<? extends T> list) {
        T t;
        boolean z;
        Iterator<? extends T> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                t = null;
                break;
            }
            t = it.next();
            // Tracks with NONE's id are skipped, so NONE is never returned by the search and its
            // id never reaches Long.parseLong.
            if (!Objects.equals(t.getId(), SubtitleService.NONE.getId())) {
                // Without a status or active ids nothing matches, the loop runs out and null is
                // returned.
                long[] activeTrackIds = mediaStatus == null ? null : mediaStatus.getActiveTrackIds();
                if (activeTrackIds == null) {
                    z = false;
                } else {
                    // Ids must be numeric strings, as MediaTrackKt produces; any other id throws
                    // NumberFormatException out of the search.
                    long trackId = Long.parseLong(t.getId());
                    z = false;
                    // Linear scan of the active ids; since the outer loop stops at the first hit,
                    // list order decides which of several active tracks is returned.
                    for (long activeTrackId : activeTrackIds) {
                        if (activeTrackId == trackId) {
                            z = true;
                            break;
                        }
                    }
                }
                if (z) {
                    break;
                }
            }
        }
        return t;
    }

    /**
     * A null status, media info or track list all fall back to EmptyList.INSTANCE. Matching tracks keep
     * their original order.
     */
    public static final List<MediaTrack> getAudioMediaTracks(MediaStatus mediaStatus) {
        MediaInfo mediaInfo;
        ArrayList arrayList;
        if (mediaStatus == null || (mediaInfo = mediaStatus.getMediaInfo()) == null) {
            arrayList = null;
        } else {
            Iterable<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
            if (mediaTracks == null) {
                return EmptyList.INSTANCE;
            }
            arrayList = new ArrayList();
            for (Object next : mediaTracks) {
                if (((MediaTrack) next).getType() == 2) {
                    arrayList.add(next);
                }
            }
        }
        return arrayList == null ? EmptyList.INSTANCE : arrayList;
    }

    /**
     * Same null handling as getAudioMediaTracks, but two filters run in sequence: the type must be
     * 1, then the subtype must be one of 0, 2, 1 or -1. For example a type-1 track with subtype 3
     * is dropped. Surviving tracks keep their original order.
     */
    public static final List<MediaTrack> getSubtitleMediaTracks(MediaStatus mediaStatus) {
        MediaInfo mediaInfo;
        ArrayList arrayList;
        if (mediaStatus == null || (mediaInfo = mediaStatus.getMediaInfo()) == null) {
            arrayList = null;
        } else {
            Iterable<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
            if (mediaTracks == null) {
                return EmptyList.INSTANCE;
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object next : mediaTracks) {
                boolean z = false;
                if (((MediaTrack) next).getType() == 1) {
                    z = true;
                }
                if (z) {
                    arrayList2.add(next);
                }
            }
            arrayList = new ArrayList();
            for (Object next2 : (Iterable) arrayList2) {
                if (CollectionsKt.listOf(new Integer[]{0, 2, 1, -1}).contains(Integer.valueOf(((MediaTrack) next2).getSubtype()))) {
                    arrayList.add(next2);
                }
            }
        }
        return arrayList == null ? EmptyList.INSTANCE : arrayList;
    }
}
