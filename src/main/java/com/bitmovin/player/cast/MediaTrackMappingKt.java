/*
 * Converts player subtitle tracks into Cast MediaTrack objects. toMediaTracks numbers the tracks
 * by list position and passes each to toMediaTrack. toMediaTrack fills the Cast builder from the
 * track's label, URL, language, MIME type and roles. getCastRoles turns the player's role values
 * into the role names the Cast track carries.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.media.MediaTrackRoles;
import com.bitmovin.player.runtime.PlayerUtils;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaTrackMappingKt {
    public static final List<MediaTrack> toMediaTracks(List<? extends SubtitleTrack> tracks) {
        Intrinsics.checkNotNullParameter(tracks, "<this>");
        Iterator<? extends SubtitleTrack> iterator = tracks.iterator();
        int nextIndex = 0;
        // The list is presized to the input size; collectionSizeOrDefault would fall back to 10
        // only for a non-collection iterable.
        List<MediaTrack> mediaTracks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
        while (iterator.hasNext()) {
            SubtitleTrack track = iterator.next();
            // Track ids are list positions, e.g. [a, b, c] become ids 0, 1 and 2, and an empty
            // list gives an empty result. The negative check throws if the counter overflows past
            // Int.MAX_VALUE.
            int index = nextIndex;
            nextIndex++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            mediaTracks.add(toMediaTrack(track, index));
        }
        return mediaTracks;
    }

    public static final MediaTrack toMediaTrack(SubtitleTrack track, long id) {
        Intrinsics.checkNotNullParameter(track, "<this>");
        MediaTrack.Builder builder = new MediaTrack.Builder(id, 1);
        builder.setName(track.getLabel());
        builder.setSubtype(1);
        builder.setContentId(track.getUrl());
        builder.setLanguage(track.getLanguage());
        builder.setRoles(getCastRoles(track));
        // A missing MIME type falls back to one that PlayerUtils derives from the track URL.
        String str = track.getMimeType();
        if (str == null) {
            str = PlayerUtils.getSubtitleMimeType(track.getUrl());
        }
        builder.setContentType(str);
        MediaTrack build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(id, MediaTrack.T…TypeByUrl(url))\n}.build()");
        return build;
    }

    /** Maps the track's roles to Cast role names, adding the forced role for forced tracks. */
    private static final List<String> getCastRoles(SubtitleTrack t) {
        List<MediaTrackRole> roles = t.getRoles();
        // A forced track gets the forced-subtitle role appended only if no existing role has that
        // value, so the role is never duplicated. plus returns a new list, leaving the track's own
        // roles untouched.
        if (t.isForced()) {
            final List<MediaTrackRole> list = roles;
            boolean hasForcedRole = false;
            // An empty role list skips the search and leaves hasForcedRole false.
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator<MediaTrackRole> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (Intrinsics.areEqual(it.next().getValue(), MediaTrackRoles.ForcedSubtitle.getValue())) {
                            hasForcedRole = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (!hasForcedRole) {
                roles = CollectionsKt.plus(roles, new MediaTrackRole("", MediaTrackRoles.ForcedSubtitle.getValue()));
            }
        }
        // Role values are mapped in order. Values without a Cast name are dropped, and duplicates
        // are kept. For example, a forced track with roles [Main] yields ["main",
        // "forced_subtitle"], and a non-forced track with [Main, an unknown value] yields
        // ["main"].
        final List<String> castRoles = new ArrayList<>();
        for (MediaTrackRole mediaTrackRole : roles) {
            String str = mediaTrackRole.getValue();
            String role = null;
            if (Intrinsics.areEqual(str, MediaTrackRoles.Main.getValue())) {
                role = "main";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Alternate.getValue())) {
                role = "alternate";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Supplementary.getValue())) {
                role = "supplementary";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Commentary.getValue())) {
                role = "commentary";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Dub.getValue())) {
                role = "dub";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Emergency.getValue())) {
                role = "emergency";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Caption.getValue())) {
                role = "caption";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Subtitle.getValue())) {
                role = "subtitle";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Sign.getValue())) {
                role = "sign";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.Description.getValue())) {
                role = "description";
            } else if (Intrinsics.areEqual(str, MediaTrackRoles.ForcedSubtitle.getValue())) {
                role = "forced_subtitle";
            }
            if (role != null) {
                castRoles.add(role);
            }
        }
        return castRoles;
    }
}
