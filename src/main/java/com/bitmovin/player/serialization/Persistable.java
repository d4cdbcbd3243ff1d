/*
 * Contract for objects that write themselves to a DataOutputStream and are rebuilt by a
 * Deserializer. A Deserializer is matched by its name tag and version in TrackState.readEntry,
 * which reads an int version and a UTF tag first.
 */
package com.bitmovin.player.serialization;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Persistable<K> extends Comparable<K> {

    void serialize(DataOutputStream stream) throws IOException;

    abstract class Deserializer {
        public final String name;
        public final int    version;

        public Deserializer(String name, int version) {
            this.name    = name;
            this.version = version;
        }

        public abstract Persistable deserialize(DataInputStream stream, int version) throws IOException;

    }
}
