/*
 * Converts SourceConfig, and its OfflineSourceConfig subclass, to and from a JSON object. The
 * stream URL sits under one key naming its format: "dash", "hls", "smooth" or "progressive".
 * Poster, title, description, VR, thumbnail track, metadata and DRM are written only when set and
 * read only when present. The offline fields drm_key, cache_dir, state_file and
 * restrict_to_offline are read by the private helpers when OfflineSourceConfig is requested, and
 * written when the object is one. Byte arrays, files and nested configs go through the Gson
 * context, while DRM data is built and read by hand in buildDrmJson and readHeaders.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.api.vr.VrConfig;
import com.bitmovin.player.api.vr.VrContentType;
import com.bitmovin.player.offline4.OfflineSourceConfigUtils;

import com.google.android.exoplayer2.C;



import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class SourceConfigAdapter implements JsonSerializer<SourceConfig>, JsonDeserializer<SourceConfig> {
	
	/**
	 * Returns drm_key decoded as a byte array, or null when the key is absent; the cache_dir and
	 * state_file helpers below follow the same absent-means-null rule.
	 */
	private static byte[] loadDrmKey(JsonDeserializationContext context, JsonObject json) {
		if (json.has("drm_key")) {
			return context.deserialize(json.get("drm_key"), byte[].class);
		}

		return null;
	}

	private static File loadCacheDir(JsonDeserializationContext context, JsonObject json) {
		if (json.has("cache_dir")) {
			return context.deserialize(json.get("cache_dir"), File.class);
		}

		return null;
	}

	private static File loadStateFile(JsonDeserializationContext context, JsonObject json) {
		if (json.has("state_file")) {
			return context.deserialize(json.get("state_file"), File.class);
		}

		return null;
	}

	/**
	 * A missing flag counts as false.
	 */
	private static boolean readRestrictToOffline(JsonObject json) {
		if (json.has("restrict_to_offline")) {
			return json.getAsJsonPrimitive("restrict_to_offline").getAsBoolean();
		}

		return false;
	}

	/**
	 * Builds the offline variant from the shared URL and type plus the four offline fields; the
	 * last constructor argument is always passed as null.
	 */
	private static OfflineSourceConfig createOfflineConfig(JsonDeserializationContext context, JsonObject json, String url, SourceType sourceType)
	{
		byte[] drmKey = loadDrmKey(context, json);
		File cacheDir = loadCacheDir(context, json);
		File stateFile = loadStateFile(context, json);
		boolean restrictToOffline = readRestrictToOffline(json);

		return new OfflineSourceConfig(url, sourceType, drmKey, cacheDir, stateFile, restrictToOffline, null);
	}

	@Override
	public SourceConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		SourceConfig res;
		
		JsonObject sourceJsonObject = json.getAsJsonObject();
		
		String url;
		SourceType sourceType;
		// Format keys are tried in this fixed order and the first one found wins, so an object
		// holding both dash and hls is read as DASH; an object with none is rejected.
		if(sourceJsonObject.has("dash")) {
			url = sourceJsonObject.getAsJsonPrimitive("dash").getAsString();
			sourceType = SourceType.Dash;
		}
		else if(sourceJsonObject.has("hls")) {
			url = sourceJsonObject.getAsJsonPrimitive("hls").getAsString();
			sourceType = SourceType.Hls;
		}
		else if(sourceJsonObject.has("smooth")) {
			url = sourceJsonObject.getAsJsonPrimitive("smooth").getAsString();
			sourceType = SourceType.Smooth;
		}
		else if(sourceJsonObject.has("progressive")) {
			url = sourceJsonObject.getAsJsonPrimitive("progressive").getAsString();
			sourceType = SourceType.Progressive;
		}
		else {
			throw new JsonParseException("No source is provided");
		}
		
		// The offline branch is chosen only when Gson asks for exactly OfflineSourceConfig.class;
		// asking for SourceConfig builds the plain type even if offline keys are present.
		if (typeOfT.equals(OfflineSourceConfig.class)) {
			res = createOfflineConfig(context, sourceJsonObject, url, sourceType);
		} else {
			res = new SourceConfig(url, sourceType);
		}
		
		if(sourceJsonObject.has("poster")) {
			res.setPosterSource(sourceJsonObject.getAsJsonPrimitive("poster").getAsString());
		}
		
		// persistentPoster is read from the nested options object whether or not a poster was
		// given; serialize writes options only together with a poster.
		if(sourceJsonObject.has("options")) {
			JsonObject optionObject = sourceJsonObject.getAsJsonObject("options");
			if(optionObject.has("persistentPoster")) {
				res.setPosterPersistent(optionObject.getAsJsonPrimitive("persistentPoster").getAsBoolean());
			}
		}
		
		if(sourceJsonObject.has("title")) {
			res.setTitle(sourceJsonObject.getAsJsonPrimitive("title").getAsString());
		}
		
		if(sourceJsonObject.has("description")) {
			res.setDescription(sourceJsonObject.getAsJsonPrimitive("description").getAsString());
		}
		
		// A JSON null vr member deserializes to null and leaves the VR config the constructor set
		// in place.
		if(sourceJsonObject.has("vr")) {
			VrConfig vrConfig = context.deserialize(sourceJsonObject.get("vr"), VrConfig.class);
			if(vrConfig != null) {
				res.setVrConfig(vrConfig);
			}
		}
		
		if(sourceJsonObject.has("thumbnailTrack")) {
			res.setThumbnailTrack(context.deserialize(sourceJsonObject.get("thumbnailTrack"), ThumbnailTrack.class));
		}
		
		// Each metadata value goes through getAsString, so numbers and booleans are stored as
		// their text, while a nested object throws.
		if(sourceJsonObject.has("metadata")) {
			Map<String, String> metadata = new HashMap<>();
			JsonObject metadataObject = sourceJsonObject.get("metadata").getAsJsonObject();
			for(Map.Entry<String, JsonElement> entry : metadataObject.entrySet()) {
				metadata.put(entry.getKey(), entry.getValue().getAsString());
			}
			
			res.setMetadata(metadata);
		}
		
		if(sourceJsonObject.has("drm")) {
			JsonObject drmObject = sourceJsonObject.getAsJsonObject("drm");
			// Widevine
			if(drmObject.has("widevine")) {
				JsonObject widevineJsonObject = drmObject.getAsJsonObject("widevine");
				
				String licenseServerUrl = widevineJsonObject.getAsJsonPrimitive("LA_URL").getAsString();
		
				DrmConfig config = new WidevineConfig(licenseServerUrl);
				// headers is expected as an array of objects with name and value, the shape
				// buildDrmJson writes.
				if(widevineJsonObject.has("headers")) {
					config.setHttpHeaders(readHeaders(widevineJsonObject));
				}
				
				res.setDrmConfig(config);
			}
		}

		return res;
	}
	
	
	@Override
	public JsonElement serialize(SourceConfig src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject srcJsonObject = new JsonObject();
		
		// Source
		switch(src.getType()) {
			case Dash:
				srcJsonObject.addProperty("dash", src.getUrl());
				break;
			case Hls:
				srcJsonObject.addProperty("hls", src.getUrl());
				break;
			case Smooth:
				srcJsonObject.addProperty("smooth", src.getUrl());
				break;
			case Progressive:
				srcJsonObject.addProperty("progressive", src.getUrl());
				break;
		}
		
		////////////////////
		// Optional Stuff //
		////////////////////
		
		if(src.getPosterSource() != null && src.getPosterSource() != null) {
			// The options object carrying persistentPoster is emitted only alongside a poster, so
			// the flag is dropped when no poster is set.
			srcJsonObject.addProperty("poster", src.getPosterSource());
			JsonObject options = new JsonObject();
			options.addProperty("persistentPoster", src.isPosterPersistent());
			srcJsonObject.add("options", options);
		}
		
		if(src.getTitle() != null) {
			srcJsonObject.addProperty("title", src.getTitle());
		}
		if(src.getDescription() != null) {
			srcJsonObject.addProperty("description", src.getDescription());
		}
		
		ThumbnailTrack thumbnailTrack = src.getThumbnailTrack();
		if(thumbnailTrack != null) {
			// Nested values go through the context so a registered adapter, such as
			// ThumbnailTrackAdapter, shapes them; a null result is stored as an explicit JSON
			// null.
			JsonElement v = context.serialize(thumbnailTrack);
			srcJsonObject.add("thumbnailTrack", (v == null) ? JsonNull.INSTANCE : v);
		}
		
		if(src.getDrmConfig() != null) {
			// The single DRM config is wrapped in a list because buildDrmJson takes several; an
			// unsupported config yields an empty drm object, not a null.
			List<DrmConfig> drmConfigs = new ArrayList<>();
			drmConfigs.add(src.getDrmConfig());
			JsonObject drmJson = buildDrmJson(drmConfigs);

			srcJsonObject.add("drm", (drmJson == null) ? JsonNull.INSTANCE : drmJson);
		}
		// VR config is written only when its content type is not None.
		if(src.getVrConfig() != null && src.getVrConfig().getVrContentType() != VrContentType.None) {
			VrConfig vrConfig = src.getVrConfig();
			JsonElement v = context.serialize(vrConfig);
			srcJsonObject.add("vr", (v == null) ? JsonNull.INSTANCE : v);
		}

		if(src.getMetadata() != null) {
			
			Map<String, String> metadata = src.getMetadata();
			JsonElement v = context.serialize(metadata);			
			srcJsonObject.add("metadata", (v == null) ? JsonNull.INSTANCE : v);
		}

		// Offline keys match the ones the load helpers read; drmId is written under drm_key, and
		// the cache directory and state file are obtained through OfflineSourceConfigUtils.
		if (src instanceof OfflineSourceConfig) {
			OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig)src;
			byte[] drmId = offlineSourceConfig.getDrmId();
			File cacheDir = OfflineSourceConfigUtils.getCacheDirectory(offlineSourceConfig);
			File stateFile = OfflineSourceConfigUtils.getTrackStateFile(offlineSourceConfig);
			boolean restrictToOffline = offlineSourceConfig.isRestrictToOffline();

			JsonElement v = context.serialize(drmId);
			srcJsonObject.add("drm_key", (v == null) ? JsonNull.INSTANCE : v);

			v = context.serialize(cacheDir);
			srcJsonObject.add("cache_dir", (v == null) ? JsonNull.INSTANCE : v);

			v = context.serialize(stateFile);
			srcJsonObject.add("state_file", (v == null) ? JsonNull.INSTANCE : v);

			v = context.serialize(restrictToOffline);
			srcJsonObject.add("restrict_to_offline", (v == null) ? JsonNull.INSTANCE : v);
		}
		
		return srcJsonObject;
	}

	/**
	 * Builds one member per supported config, keyed by DRM name: Widevine and PlayReady are
	 * recognized by UUID, and other systems are skipped. For example, a Widevine config with URL u
	 * and header A: b gives {"widevine":{"LA_URL":u,"headers":[{"name":"A","value":"b"}]}}.
	 * deserialize reads back only the widevine entry.
	 */
	private JsonObject buildDrmJson(List<DrmConfig> drmConfigs) {
		JsonObject drmJson = new JsonObject();
		
		for(DrmConfig config : drmConfigs) {
			
			String drmName = null;
			if(WidevineConfig.UUID.equals(config.getUuid())) drmName = "widevine";
			if(C.PLAYREADY_UUID.equals(config.getUuid())) drmName = "playready";
			
			if(drmName == null) {
				continue;
			}
			
			// A config without a license URL produces no entry at all.
			if(config.getLicenseUrl() == null) {
				continue;
			}
			
			JsonObject drmOptionsJson = new JsonObject();
			
			drmOptionsJson.addProperty("LA_URL", config.getLicenseUrl());
			// HTTP Headers
			if(config.getHttpHeaders() != null && config.getHttpHeaders().size() > 0) {
				JsonArray headersJsonArray = new JsonArray();
				for(Map.Entry<String, String> header : config.getHttpHeaders().entrySet()) {
					JsonObject headerJson = new JsonObject();
					headerJson.addProperty("name", header.getKey());
					headerJson.addProperty("value", header.getValue());
					
					headersJsonArray.add(headerJson);
				}
				
				drmOptionsJson.add("headers", headersJsonArray);
			}
			
			drmJson.add(drmName, drmOptionsJson);
		}
		return drmJson;
	}
	
	/**
	 * Reads the headers array into a map, and a later duplicate of a name replaces the earlier
	 * one; a headers member that is not an array fails at the cast.
	 */
	private HashMap<String, String> readHeaders(JsonObject json) {
		JsonElement headersNode = json.get("headers");

		JsonArray headersJsonArray = (JsonArray) headersNode;
		HashMap<String, String> headers = new HashMap<>();
		
		for(JsonElement v : headersJsonArray) {
			JsonObject h = v.getAsJsonObject();
			String headerName = h.getAsJsonPrimitive("name").getAsString();
			String headerValue = h.getAsJsonPrimitive("value").getAsString();
			
			// Entries with an empty name are dropped rather than stored.
			if(headerName == null || headerName.isEmpty() || headerValue == null) continue;
			
			headers.put(headerName, headerValue);
		}
		
		return headers;
	}

}
