/*
 * Parses a method callback payload. The "methodCallData" member becomes a CastMethodCall, and its
 * method name selects a getter mapping from CastMappings. That mapping's result class then types
 * the "returnValue" member, so the lookup must come before the return value can be read.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.cast2.CastMappings;
import com.bitmovin.player.cast2.CastMethodCall;
import com.bitmovin.player.cast2.CastMethodCallbackMessage;
import com.bitmovin.player.cast2.CastMethodMapping;


import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class CastMethodCallbackAdapter implements JsonDeserializer<CastMethodCallbackMessage> {


	@Override
	public CastMethodCallbackMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		JsonObject methodCallJson = json.getAsJsonObject();

		if (!methodCallJson.has("methodCallData")) {
			throw new JsonParseException("Could not find methodCallData");
		}

		CastMethodCall methodCall = context.deserialize(methodCallJson.get("methodCallData"), CastMethodCall.class);
		// A name absent from getterMappings gives null and is rejected below, before returnValue
		// is even checked.
		CastMethodMapping mapping = CastMappings.getterMappings.get(methodCall.getMethodName());

		if (mapping == null) {
			throw new JsonParseException("Unsupported method callback");
		}

		if (!methodCallJson.has("returnValue")) {
			throw new JsonParseException("Could not find returnValue");
		}
		// A JSON null returnValue still passes the has check and ends up stored as null.
		return new CastMethodCallbackMessage<>(methodCall,
				context.deserialize(methodCallJson.get("returnValue"), mapping.getResultClass()));
	}

}
