/*
 * Serializes VttProperties by passing them, with the Gson context, to
 * VttPropertiesConverter.convert; this adapter only writes and has no deserializer.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.media.subtitle.vtt.VttProperties;
import com.bitmovin.player.subtitle.VttPropertiesConverter;


import java.lang.reflect.Type;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class VttPropertiesAdapter implements JsonSerializer<VttProperties> {
    @Override
    public JsonElement serialize(VttProperties src, Type typeOfSrc, JsonSerializationContext context) {
        return VttPropertiesConverter.convert(context, src);
    }
}
