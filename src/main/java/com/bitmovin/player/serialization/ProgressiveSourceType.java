/*
 * Persistable for progressive sources that carries no data. serialize writes only the int version
 * and the UTF tag that TrackState.readEntry consumes, and the deserializer returns a new instance
 * without reading further bytes.
 */
package com.bitmovin.player.serialization;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProgressiveSourceType implements Persistable<ProgressiveSourceType> {

    public static Persistable.Deserializer deserializer = new Persistable.Deserializer("progressive", 0) {
        @Override
        public Persistable deserialize(DataInputStream stream, int version) {
            return new ProgressiveSourceType();
        }
    };

    @Override
    public void serialize(DataOutputStream stream) throws IOException {
        stream.writeInt(0); // version
        stream.writeUTF("progressive"); // type name
    }

    @Override
    public int compareTo(ProgressiveSourceType another) {
        // All instances compare equal because the type has no fields.
        return 0;
    }
}
