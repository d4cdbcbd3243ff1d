/*
 * Persistable for thumbnail sources that carries no data. serialize writes only the int version
 * and UTF tag header that TrackState.readEntry reads, and the deserializer returns a fresh
 * instance without consuming more bytes.
 */
package com.bitmovin.player.serialization;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ThumbSourceType implements Persistable<ThumbSourceType> {

    public static Persistable.Deserializer deserializer = new Persistable.Deserializer("thumb", 0) {
        @Override
        public Persistable deserialize(DataInputStream stream, int version) {
            return new ThumbSourceType();
        }
    };

    @Override
    public void serialize(DataOutputStream stream) throws IOException {
        stream.writeInt(0); // version
        stream.writeUTF("thumb"); // type name
    }

    @Override
    public int compareTo(ThumbSourceType another) {
        // With no fields, every instance compares equal to every other.
        return 0;
    }
}
