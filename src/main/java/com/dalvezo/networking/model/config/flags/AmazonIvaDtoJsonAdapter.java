/*
 * Converts AmazonIvaDto to and from a JSON object with Moshi. The constructor builds the name
 * options and three delegate adapters once. fromJson walks the object's keys, maps each to an
 * options index and hands the value to the matching adapter, then checks that description, type
 * and value were all seen before building the DTO. toJson writes the four fields back in a fixed
 * order.
 */
package com.dalvezo.networking.model.config.flags;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collection;
import java.util.Objects;

import kotlin.collections.EmptySet;

import text.StringBuilders;

public final class AmazonIvaDtoJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter booleanAdapter;

    public final JsonAdapter collectionAdapter;

    public AmazonIvaDtoJsonAdapter(Moshi moshi) {
        // Each name's position is the index selectName returns (0 description, 1 type, 2 value, 3
        // requires), and the branch chain in fromJson relies on this order.
        this.options = JsonReader.Options.of("description", "type", "value", "requires");
        EmptySet annotations = EmptySet.INSTANCE;
        // One String adapter serves both description and type.
        this.stringAdapter = moshi.adapter(String.class, annotations, "description");
        // Boolean.TYPE requests the adapter for primitive boolean.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, annotations, "value");
        this.collectionAdapter = moshi.adapter(Types.newParameterizedType(Collection.class, String.class), annotations, "requires");
    }

    @Override
    public AmazonIvaDto fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String description = null;
        String type = null;
        Boolean value = null;
        // Locals start null so that after the loop null means the key never appeared; for requires
        // it can also mean an explicit JSON null.
        Collection requires = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // Names not in options give -1 and are skipped together with their values, so extra
            // JSON fields are ignored.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index == 3) {
                            // requires accepts null and has no check after the loop, which makes
                            // it optional.
                            requires = (Collection) this.collectionAdapter.fromJson(reader);
                        }
                    } else {
                        // When a key repeats, the later value overwrites the earlier one.
                        value = (Boolean) this.booleanAdapter.fromJson(reader);
                        if (value == null) {
                            // An explicit null is rejected here with unexpectedNull, which differs
                            // from the missingProperty error raised after the loop for an absent
                            // key.
                            throw Util.unexpectedNull("value__", "value", reader);
                        }
                    }
                } else {
                    type = (String) this.stringAdapter.fromJson(reader);
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader);
                    }
                }
            } else {
                description = (String) this.stringAdapter.fromJson(reader);
                if (description == null) {
                    throw Util.unexpectedNull("description", "description", reader);
                }
            }
        }
        reader.endObject();
        // Checks run in field order: {"description":"d","value":true} passes this check and fails
        // on type before value is examined.
        if (description == null) {
            throw Util.missingProperty("description", "description", reader);
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader);
        }
        if (value != null) {
            return new AmazonIvaDto((String) description, (String) type, value.booleanValue(), (Collection<String>) requires);
        }
        throw Util.missingProperty("value__", "value", reader);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        AmazonIvaDto amazonIvaDto = (AmazonIvaDto) value;
        // A null DTO fails here with a NullPointerException.
        Objects.requireNonNull(amazonIvaDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("description");
        this.stringAdapter.toJson(writer, amazonIvaDto.description);
        writer.name("type");
        this.stringAdapter.toJson(writer, amazonIvaDto.type);
        writer.name("value");
        this.booleanAdapter.toJson(writer, amazonIvaDto.value);
        writer.name("requires");
        // requires is handed to the collection adapter as is, null included.
        this.collectionAdapter.toJson(writer, amazonIvaDto.requires);
        writer.endObject();
    }

    public String toString() {
        return StringBuilders.build(34, "GeneratedJsonAdapter(AmazonIvaDto)", "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
