/*
 * Turns a cast callback JSON envelope into a CastCallbackMessage. It reads the integer "type",
 * then hands the "data" member to the Gson context under the class that type selects. That lets
 * any adapter registered for the payload class parse it in the same pass.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast2.CastCallbackMessage;
import com.bitmovin.player.cast2.CastEventCallbackMessage;
import com.bitmovin.player.cast2.CastMethodCallbackMessage;


import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class CastCallbackAdapter implements JsonDeserializer<CastCallbackMessage> {
	
	@Override
	public CastCallbackMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		JsonObject castMsgObject = json.getAsJsonObject();
		
		// Both keys are checked before the switch, so a message missing either one fails before
		// any payload parsing; a non-numeric type fails in getAsInt.
		if(!castMsgObject.has("type")) throw new JsonParseException("Could not find type");
		int type = castMsgObject.get("type").getAsInt();
		
		if(!castMsgObject.has("data")) throw new JsonParseException("Could not find data");
		
		Object castMessage;
		
		// 0 = player state, 1 = event, 2 = method callback
		switch(type) {
			case 0:
				castMessage = context.deserialize(castMsgObject.get("data"), PlayerState.class);
				break;
			case 1:
				castMessage = context.deserialize(castMsgObject.get("data"), CastEventCallbackMessage.class);
				break;
			case 2:
				castMessage = context.deserialize(castMsgObject.get("data"), CastMethodCallbackMessage.class);
				break;
			default:
				throw new JsonParseException("Invalid message type");
		}
		
		// context.deserialize gives null when data is JSON null, and that is reported as invalid
		// data rather than wrapped; otherwise the type number is kept next to the payload.
		if(castMessage == null) throw new JsonParseException("Invalid message data");
		else return new CastCallbackMessage<>(type, castMessage);
	}
	
}
