/*
 * Gson deserializer that checks name, mapping, then payload in that order, turning each failure
 * into a JsonParseException before any payload is decoded.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast2.CastEventCallbackMessage;
import com.bitmovin.player.cast2.CastEventMapping;
import com.bitmovin.player.cast2.CastMappings;

import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Decodes an event the receiver forwards: its name, and its payload typed by that event's entry in
 * eventMappings.
 */
public class CastEventCallbackAdapter implements JsonDeserializer<CastEventCallbackMessage> {

	@Override
	public CastEventCallbackMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		// getAsJsonObject throws IllegalStateException if the element is not a JSON object, so a
		// bare string or array never reaches the checks below.
		JsonObject eventJson = json.getAsJsonObject();
		if (!eventJson.has("eventName")) {
			throw new JsonParseException("Could not find eventName");
		}
		String eventName = eventJson.get("eventName").getAsString();
		// An event missing from eventMappings fails here, before its payload is looked at.
		CastEventMapping mapping = CastMappings.eventMappings.get(eventName);
		if (mapping == null) {
			throw new JsonParseException("Unsupported event callback");
		}
		if (!eventJson.has("payload")) {
			throw new JsonParseException("Could not find payload");
		}
		return new CastEventCallbackMessage<>(eventName, context.deserialize(eventJson.get("payload"), mapping.getEventClass()));
	}
}
