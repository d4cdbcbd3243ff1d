/*
 * Pairs a Persistable with an int track id and converts that pair to and from a binary record.
 * write emits a record version, the track id, and then the Persistable's own version-and-tag
 * header and body. read takes the record header apart and passes the rest to readEntry. readEntry
 * picks a matching Deserializer from the ones the caller supplies.
 */
package com.bitmovin.player.serialization;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.google.android.exoplayer2.ParserException;

public class TrackState {

    private Persistable state;
    private int         trackId;

    public TrackState(Persistable state, int trackId) {
        this.state   = state;
        this.trackId = trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public int getTrackId() {
        return this.trackId;
    }

    public Persistable getState() {
        return state;
    }

    public static TrackState read(InputStream stream, Persistable.Deserializer... deserializers) throws IOException {
        DataInputStream dis = new DataInputStream(stream);
        // stateVersion
        int stateVersion = dis.readInt();
        // track id
        int trackId = dis.readInt();
        if (stateVersion == 0) {
            // version 0 carries an extra flag that is skipped
            dis.readBoolean();
        }
        Persistable state = readEntry(dis, deserializers);

        return new TrackState(state, trackId);
    }

    public static final Persistable readEntry(DataInputStream stream, Persistable.Deserializer... deserializers) throws IOException {
        int version = stream.readInt();
        String tag = stream.readUTF();
        for (Persistable.Deserializer deserializer : deserializers) {
            // A deserializer matches when its name equals the tag and its version is at least the
            // stored one. A version-0 deserializer therefore accepts only entries stored with
            // version 0 or lower. The first match in argument order wins.
            if (tag.equals(deserializer.name) && deserializer.version >= version) {
                return deserializer.deserialize(stream, version);
            }
        }
        // Having no match, including when no deserializers are passed, ends in a ParserException,
        // which extends IOException and so fits the declared throws.
        throw ParserException.createForMalformedDataOfUnknownType("No deserializer found for:" + tag + ", " + version, null);

    }

    public static void write(TrackState trackState, OutputStream stream) throws IOException {
        DataOutputStream dos = new DataOutputStream(stream);
        dos.writeInt(1); // stateVersion
        dos.writeInt(trackState.trackId);
        trackState.state.serialize(dos);
        // flush forwards the bytes to the caller's stream, which stays open so further records can
        // follow on it.
        dos.flush();
    }
}
