/*
 * Static helpers that turn a SourceConfig into the parts of a Cast load request, with output that
 * depends on the receiver version. For V2, the content id is the whole source config serialized as
 * JSON plus an "options" object, the content type is the JSON manifest MIME type, and no custom
 * data is sent. For V3, the content id is the source URL, the content type is derived from the
 * source, and custom data carries the DRM setup, the source metadata and the credential flags. The
 * public methods delegate to private builders.
 */
package com.bitmovin.player.cast;

import kotlin.collections.MapsKt;
import android.net.Uri;

import com.bitmovin.player.api.casting.RemoteControlConfig;
import com.bitmovin.player.api.drm.ClearKeyConfig;
import com.bitmovin.player.api.drm.ClearKeyConfigEntry;
import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.TimelineReferencePoint;
import com.bitmovin.player.casting.data.caf.CafDrmConfig;
import com.bitmovin.player.casting.data.caf.CafSourceOptions;
import com.bitmovin.player.casting.data.caf.MediaInfoCustomData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bitmovin.player.core2.ClearKeyJwkMapper;
import com.bitmovin.player.core2.HexCodec;
import com.bitmovin.player.core2.ManifestType;
import com.bitmovin.player.core2.SourceUtils;
import com.bitmovin.player.drm2.DrmType;
import com.bitmovin.player.subtitle.SharedSerializer;
import com.google.gson.JsonObject;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import com.google.android.exoplayer2.C;

public final class CastRequestBuilder {
    public static final MediaInfoCustomData createCustomData(SourceConfig sourceConfig, CastVersion castVersion, RemoteControlConfig config) {
        return buildCustomData(sourceConfig, castVersion, config);
    }

    /**
     * Null input gives null, which is how V2 requests end up without custom data. A parse failure
     * is rethrown unchecked through sneakyThrow.
     */
    private static final JSONObject toJsonObject(MediaInfoCustomData mediaInfoCustomData) {
        try {
            return mediaInfoCustomData == null ? null : new JSONObject(SharedSerializer.getSerializer().toJson(mediaInfoCustomData));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final MediaMetadata createMetadata(SourceConfig sourceConfig) {
        return buildMetadata(sourceConfig);
    }

    private static final MediaInfoCustomData buildCustomData(SourceConfig sourceConfig, CastVersion castVersion, RemoteControlConfig config) {
        CafDrmConfig cafDrmConfig;
        switch (castVersion) {
            case V2:
                return null;
            case V3:
                DrmConfig drmConfig = sourceConfig.getDrmConfig();
                if (drmConfig == null) {
                    cafDrmConfig = null;
                } else {
                    // buildDrmConfig throws IllegalArgumentException for an unrecognized DRM UUID,
                    // so such a V3 source fails here rather than being sent without DRM.
                    cafDrmConfig = buildDrmConfig(drmConfig, config.getSendDrmLicenseRequestsWithCredentials());
                }
                // The segment and manifest credential flags are passed to CafSourceOptions in that
                // order, while the license flag goes into the DRM config.
                return new MediaInfoCustomData(cafDrmConfig, sourceConfig.getMetadata(), new CafSourceOptions(config.getSendSegmentRequestsWithCredentials(), config.getSendManifestRequestsWithCredentials()));
            default:
                return null;
        }
    }

    public static final String getContentData(SourceConfig sourceConfig, CastVersion castVersion) {
        return resolveContentType(sourceConfig, castVersion);
    }

    public static final JSONObject toJson(MediaInfoCustomData mediaInfoCustomData) {
        return toJsonObject(mediaInfoCustomData);
    }

    /**
     * Example: V2 with d = 10.0 and End appends options
     * {"startOffset":10.0,"startOffsetTimelineReference":"end"} to the serialized config. A null
     * reference point adds only startOffset. V3 ignores both values and returns the URL.
     */
    public static final String buildContentUrl(SourceConfig sourceConfig, CastVersion googleCastReceiverVersion, double d, TimelineReferencePoint timelineReferencePoint) {
        JsonObject json;
        Intrinsics.checkNotNullParameter(sourceConfig, "<this>");
        Intrinsics.checkNotNullParameter(googleCastReceiverVersion, "googleCastReceiverVersion");
        switch (googleCastReceiverVersion) {
            case V2:
                json = SharedSerializer.getSerializer().toJsonTree(sourceConfig).getAsJsonObject();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("startOffset", Double.valueOf(d));
                if (timelineReferencePoint != null) {
                    switch (timelineReferencePoint) {
                        case Start:
                            jsonObject.addProperty("startOffsetTimelineReference", "start");
                            break;
                        case End:
                            jsonObject.addProperty("startOffsetTimelineReference", "end");
                            break;
                        default:
                            break;
                    }
                }
                // Gson's add replaces an existing member, so any "options" the source config
                // itself serialized is overwritten.
                json.add("options", jsonObject);
                return SharedSerializer.getSerializer().toJson(json);
            case V3:
                return sourceConfig.getUrl();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final MediaMetadata buildMetadata(SourceConfig sourceConfig) {
        MediaMetadata mediaMetadata = new MediaMetadata(0);
        String title = sourceConfig.getTitle();
        // Nulls become empty strings, so the title and description keys are always present.
        if (title == null) {
            title = "";
        }
        mediaMetadata.putString("title", title);
        String description = sourceConfig.getDescription();
        if (description == null) {
            description = "";
        }
        mediaMetadata.putString("description", description);
        String posterSource = sourceConfig.getPosterSource();
        // The poster is optional; no image is added when it is null.
        if (posterSource != null) {
            mediaMetadata.addImage(new WebImage(Uri.parse(posterSource)));
        }
        return mediaMetadata;
    }

    private static final CafDrmConfig buildDrmConfig(DrmConfig drmConfig, boolean z) {
        DrmType drmType;
        // The UUID is matched against the Widevine, ClearKey and PlayReady constants; any other
        // UUID throws.
        if (Intrinsics.areEqual(drmConfig.getUuid(), C.WIDEVINE_UUID)) {
            drmType = DrmType.Widevine;
        } else if (Intrinsics.areEqual(drmConfig.getUuid(), C.CLEARKEY_UUID)) {
            drmType = DrmType.Clearkey;
        } else if (Intrinsics.areEqual(drmConfig.getUuid(), C.PLAYREADY_UUID)) {
            drmType = DrmType.Playready;
        } else {
            throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown DRM system: ", drmConfig.getUuid()));
        }
        DrmType drmType2 = drmType;
        String str = "";
        // ClearKey configs carry keys rather than a license server, so the keys are embedded as a
        // data URL. A null result from either branch becomes an empty string.
        if (drmConfig instanceof ClearKeyConfig) {
            String buildClearKeyLicenseUrl = buildClearKeyLicenseUrl((ClearKeyConfig) drmConfig);
            if (buildClearKeyLicenseUrl != null) {
                str = buildClearKeyLicenseUrl;
            }
        } else {
            String licenseUrl = drmConfig.getLicenseUrl();
            if (licenseUrl != null) {
                str = licenseUrl;
            }
        }
        Map<String, String> httpHeaders = drmConfig.getHttpHeaders();
        LinkedHashMap linkedHashMap = null;
        // A null header map stays null. Otherwise entries with null keys are dropped, null values
        // become "", and insertion order is kept; for example {"A": null, null: "x"} becomes {"A":
        // ""}.
        if (httpHeaders != null) {
            LinkedHashMap<String, String> linkedHashMap2 = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
                if (entry.getKey() != null) {
                    linkedHashMap2.put(entry.getKey(), entry.getValue());
                }
            }
            linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap2.size()));
            for (Map.Entry entry2 : linkedHashMap2.entrySet()) {
                Object key = entry2.getKey();
                String str2 = (String) entry2.getValue();
                if (str2 == null) {
                    str2 = "";
                }
                linkedHashMap.put(key, str2);
            }
        }
        return new CafDrmConfig(drmType2, str, linkedHashMap, z);
    }

    private static final String resolveContentType(SourceConfig sourceConfig, CastVersion castVersion) {
        switch (castVersion) {
            case V2:
                return ManifestType.Json.getMimeType();
            case V3:
                return SourceUtils.getMimeType(sourceConfig);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds {"keys": [...]} with one JWK per entry, encodes it as UTF-8 and then as URL-safe
     * base64 through HexCodec, and prefixes a JSON data-URL header. An empty entry list still
     * yields {"keys":[]}.
     */
    private static final String buildClearKeyLicenseUrl(ClearKeyConfig clearKeyConfig) {
        try {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            for (ClearKeyConfigEntry clearKeyConfigEntry : clearKeyConfig.getEntries()) {
                jSONArray.put(ClearKeyJwkMapper.toJwk(clearKeyConfigEntry, ""));
            }
            jSONObject.put("keys", jSONArray);
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "it.toString()");
            Charset charset = Charsets.UTF_8;
            byte[] bytes = jSONObject2.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            return Intrinsics.stringPlus("data:application/json;base64,", HexCodec.toBase64Url(bytes));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t); the method
        // never returns normally.
        throw (T) thrown;
    }
}
