/*
 * Turns JSON text into a JsonElement tree through Streams.parse. parse forces lenient reading for
 * the call and restores the reader's own flag afterwards. parseString builds a reader over a
 * string, parses it, requires that nothing follows the value, and converts reader failures into
 * JSON exceptions.
 */
package json;

import java.io.IOException;
import java.io.StringReader;
import java.util.Objects;

import internal.Streams;

import stream.JsonReader;
import stream.JsonToken;
import stream.MalformedJsonException;

public final class JsonParser {
    public static JsonElement parse(JsonReader reader) {
        boolean lenient = reader.lenient;
        // parse leniently, then restore the reader's own setting
        reader.lenient = true;
        try {
            return Streams.parse(reader);
        } catch (StackOverflowError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } catch (OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.lenient = lenient;
        }
    }

    public static JsonElement parseString(String json) {
        StringReader stringReader = new StringReader(json);
        try {
            JsonReader reader = new JsonReader(stringReader);
            JsonElement element = JsonParser.parse(reader);
            Objects.requireNonNull(element);
            if (!(element instanceof JsonNull)) {
                JsonToken token = reader.peek();
                if (token != JsonToken.END_DOCUMENT) {
                    // JsonSyntaxException is unchecked, so this one passes straight out past the
                    // catch clauses below.
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            }
            return element;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
