/*
 * Wraps another type adapter so that JSON nulls are handled here and every other value is passed
 * unchanged to the wrapped adapter.
 */
package adapter.nullsafe;

import app.support.JsonReader;
import app.support.JsonWriter;
import app.support.TypeAdapter;

public final class NullSafeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;

    public NullSafeTypeAdapter(TypeAdapter<T> typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public T read(JsonReader jsonReader) {
        // On a null token the reader consumes it through nextNull and that result is returned, so
        // the delegate never reads a null.
        if (jsonReader.peek() != JsonReader.JsonToken.NULL) {
            return this.delegate.read(jsonReader);
        }
        return jsonReader.nextNull();
    }

    @Override
    public void write(JsonWriter jsonWriter, T value) {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            this.delegate.write(jsonWriter, value);
        }
    }

    public String toString() {
        return this.delegate + ".nullSafe()";
    }
}
