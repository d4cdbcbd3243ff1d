/*
 * Saves and loads an array of TrackState records in one AtomicFile. The file holds an int file
 * version, an int record count, and then that many TrackState records. Loading rejects file
 * versions above VERSION and passes the same deserializers to every record. An empty array is
 * saved by deleting the file, and a missing file loads as an empty array, so an empty save and a
 * later load agree. An IOException during loading reaches the caller through rethrow even though
 * loadTrackStates declares none.
 */
package com.bitmovin.player.serialization;

import com.google.android.exoplayer2.util.AtomicFile;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TrackStateStore {

    private final File             file;
    private final AtomicFile           store;
    /**
     * Format version written on save; loading accepts any stored version up to this value.
     */
    private final static int       VERSION = 0;

    public TrackStateStore(File file) {
        this.file  = file;
        this.store = new AtomicFile(file);
    }

    public TrackState[] loadTrackStates(Persistable.Deserializer... deserializers) {
        try {
            if (!file.exists()) {
                return new TrackState[0];
            }
            InputStream stream = null;
            try {
                stream = store.openRead();
                DataInputStream dis = new DataInputStream(stream);
                int version = dis.readInt();
                if (version > VERSION) {
                    throw new IOException("Unsupported track state file version: " + version);
                }
                int                      count       = dis.readInt();
                TrackState[]             trackStates = new TrackState[count];
                for (int i = 0; i < count; i++) {
                    // Records are read one after another from the same stream. A truncated or
                    // unmatched record throws out of the loop, so no partially filled array is
                    // returned.
                    trackStates[i] = TrackState.read(dis, deserializers);
                }
                return trackStates;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (IOException e) {
            // passed on to the caller without being declared
            throw rethrow(e);
        }
    }


    public void saveTrackStates(TrackState... trackStates) throws IOException {

        if (trackStates.length == 0) {
            store.delete();
            return;
        }

        DataOutputStream stream = null;
        try {
            stream = new DataOutputStream(store.startWrite());
            stream.writeInt(VERSION);
            stream.writeInt(trackStates.length);
            for (TrackState trackState : trackStates) {
                // Each record flushes into this same AtomicFile stream. Only the endWrite call
                // below commits the file.
                TrackState.write(trackState, stream);
            }
            store.endWrite(stream);
            stream = null; // only closed below if writing failed
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public File getFile() {
        // Returns a new File built from the absolute path, not the stored field itself.
        return new File(file.getAbsolutePath());
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that declares none.
     * The RuntimeException return type exists only so callers can write "throw rethrow(e)" and
     * satisfy the compiler's flow checks.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
