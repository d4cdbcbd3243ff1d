/*
 * Builds the Cast MediaInfo for one configured source and checks whether a content id reported by
 * a receiver refers to that same source. buildMediaInfo gets the content id, content type,
 * metadata and custom data from CastRequestBuilder. It attaches custom data only when it is
 * non-null, and subtitle tracks only for V3 receivers. isSameMedia mirrors how buildContentUrl
 * forms the content id: for V2 that id is the serialized source config plus an "options" object,
 * so options are stripped from both sides before comparing, while for V3 the plain URL is
 * compared.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.TimelineReferencePoint;
import com.bitmovin.player.subtitle.SharedSerializer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import org.json.JSONObject;
import com.google.gson.JsonObject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class CastMediaInfoFactory {
    private final RemoteControlConfig remoteControlConfig;
    private final SourceConfig sourceConfig;

    public CastMediaInfoFactory(SourceConfig sourceConfig, RemoteControlConfig remoteControlConfig) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(remoteControlConfig, "remoteControlConfig");
        this.sourceConfig = sourceConfig;
        this.remoteControlConfig = remoteControlConfig;
    }

    /**
     * Removes the "options" member that buildContentUrl adds for V2 (start offset and timeline
     * reference), so two configs differing only in start position compare equal. The argument is
     * changed in place.
     */
    private final void removeOptions(JsonObject jsonObject) {
        if (jsonObject.has("options")) {
            jsonObject.remove("options");
        }
    }

    /**
     * d is the start offset and timelineReferencePoint its reference; both end up only in the V2
     * content id, because for V3 buildContentUrl returns the bare source URL.
     */
    public final MediaInfo buildMediaInfo(CastVersion googleCastReceiverVersion, double d, TimelineReferencePoint timelineReferencePoint) {
        Intrinsics.checkNotNullParameter(googleCastReceiverVersion, "googleCastReceiverVersion");
        MediaMetadata createMetadata = CastRequestBuilder.createMetadata(this.sourceConfig);
        MediaInfo.Builder builder = new MediaInfo.Builder(CastRequestBuilder.buildContentUrl(this.sourceConfig, googleCastReceiverVersion, d, timelineReferencePoint));
        builder.setStreamType(0);
        builder.setContentType(CastRequestBuilder.getContentData(this.sourceConfig, googleCastReceiverVersion));
        builder.setMetadata(createMetadata);
        // For V2, createCustomData returns null and toJson maps null to null, so V2 media never
        // carries custom data.
        JSONObject json = CastRequestBuilder.toJson(CastRequestBuilder.createCustomData(this.sourceConfig, googleCastReceiverVersion, this.remoteControlConfig));
        if (json != null) {
            builder.setCustomData(json);
        }
        if (googleCastReceiverVersion == CastVersion.V3) {
            builder.setMediaTracks(MediaTrackMappingKt.toMediaTracks(this.sourceConfig.getSubtitleTracks()));
        }
        MediaInfo build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder(\n            sou\u2026List())\n        }.build()");
        return build;
    }

    public final boolean isSameMedia(CastVersion googleCastReceiverVersion, String otherUrl) {
        boolean same;
        Intrinsics.checkNotNullParameter(googleCastReceiverVersion, "googleCastReceiverVersion");
        switch (googleCastReceiverVersion) {
            case V2:
                try {
                    JsonObject json = SharedSerializer.getSerializer().toJsonTree(this.sourceConfig).getAsJsonObject();
                    // A content id that is not a JSON object, such as a plain URL, makes parsing
                    // throw; the catch below turns that into "not the same media".
                    JsonObject json2 = com.google.gson.JsonParser.parseString(otherUrl).getAsJsonObject();
                    removeOptions(json);
                    removeOptions(json2);
                    // The comparison is on serialized text, so the members of the parsed string
                    // must appear in the same order the serializer writes them for the source
                    // config, or equal content still compares unequal.
                    same = Intrinsics.areEqual(SharedSerializer.getSerializer().toJson(json), SharedSerializer.getSerializer().toJson(json2));
                    return same;
                } catch (Exception unused) {
                    return false;
                }
            case V3:
                // V3 content ids are bare URLs, so a plain string comparison is enough; a null
                // source URL matches only a null otherUrl.
                return Intrinsics.areEqual(this.sourceConfig.getUrl(), otherUrl);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
