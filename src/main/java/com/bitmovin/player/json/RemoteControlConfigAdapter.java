/*
 * Converts RemoteControlConfig to a flat JSON object and back. The stylesheet URL is stored under
 * "receiverStylesheetUrl", and each custom receiver entry becomes a top-level string property
 * beside it. When reading, every key other than the stylesheet one is therefore taken as custom
 * config.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.api.casting.RemoteControlConfig;


import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class RemoteControlConfigAdapter implements JsonSerializer<RemoteControlConfig>, JsonDeserializer<RemoteControlConfig> {
	
	@Override
	public JsonElement serialize(RemoteControlConfig src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject remoteConfigJsonObject = new JsonObject();
		
		if(src.getReceiverStylesheetUrl() != null) {
			remoteConfigJsonObject.addProperty("receiverStylesheetUrl", src.getReceiverStylesheetUrl());
		}
		
		Map<String, String> customConfig = src.getCustomReceiverConfig();
		
		if(customConfig == null) return remoteConfigJsonObject;
		
		for(Map.Entry<String, String> entry : customConfig.entrySet()) {
			// Custom entries are written after the stylesheet URL, so a custom key equal to
			// "receiverStylesheetUrl" replaces it, since addProperty overwrites an existing
			// member.
			remoteConfigJsonObject.addProperty(entry.getKey(), entry.getValue());
		}
		
		return remoteConfigJsonObject;
	}
	
	@Override
	public RemoteControlConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		RemoteControlConfig res = new RemoteControlConfig();
		
		JsonObject remoteConfigJsonObject = json.getAsJsonObject();
		
		if(remoteConfigJsonObject.has("receiverStylesheetUrl")) {
			res.setReceiverStylesheetUrl(remoteConfigJsonObject.getAsJsonPrimitive("receiverStylesheetUrl").getAsString());
		}
		
		Map<String, String> customReceiverConfig = new HashMap<>();
		for(String configKey : remoteConfigJsonObject.keySet()) {
			if(configKey.equals("receiverStylesheetUrl")) {
				continue;
			}
			// Every remaining value must be a JSON primitive; a nested object or array makes
			// getAsJsonPrimitive throw.
			customReceiverConfig.put(configKey, remoteConfigJsonObject.getAsJsonPrimitive(configKey).getAsString());
		}
		
		// An object holding only the stylesheet URL leaves custom config unset instead of setting
		// an empty map, matching serialize, which writes no entries for a null map.
		if(customReceiverConfig.size() > 0) {
			res.setCustomReceiverConfig(customReceiverConfig);
		}
		
		return res;
	}
	
	
}
