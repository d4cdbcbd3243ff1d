package com.bitmovin.player.drm;

import android.util.Base64;

import com.google.android.exoplayer2.util.AtomicFile;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// File layout: int version (0), int length, Base64-encoded data.
public class DrmFileStorage {

    /**
     * The file may not exist yet. read() then returns null, and write() produces the file.
     */
    private final File file;
    private final AtomicFile provider;

    /**
     * Only the file is kept; all stream handling for it goes through AtomicFile.
     */
    public DrmFileStorage(File file) {
        this.file = file;
        this.provider = new AtomicFile(file);
    }

    /**
     * Clearing takes the write(null) path, so it calls provider.delete() instead of writing an empty
     * record.
     */
    public void clear() {
        write(null);
    }

    /**
     * Returns null when the file is missing. An IOException is rethrown unchecked even though the
     * method declares none.
     */
    public byte[] read() {
        if (!file.exists()) {
            return null;
        }

        InputStream stream = null;
        try {
            stream = provider.openRead();
            DataInputStream inputStream = new DataInputStream(stream);

            // Only version 0 or lower is accepted. A file written in a newer format fails here.
            int version = inputStream.readInt();
            if (version > 0) {
                throw new IOException("Unsupported drm file version: " + version);
            }

            // The length prefix counts Base64 bytes, not decoded bytes.
            int dataLength = inputStream.readInt();
            byte[] data = new byte[dataLength];
            if (dataLength != inputStream.read(data)) {
                throw new IOException("Invalid drm file");
            }

            // Base64.DEFAULT must match the flag used in write(). Example: 3 input bytes encode to
            // 4 characters plus a line break, so 5 bytes are stored and the file is 4 + 4 + 5 = 13
            // bytes.
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {}
            }
        }
    }

    /**
     * Passing null removes the stored data through provider.delete() and writes nothing.
     */
    public void write(byte[] data) {
        if (data == null) {
            provider.delete();
            return;
        }

        DataOutputStream outputStream = null;
        try {
            outputStream = new DataOutputStream(provider.startWrite());

            // This version number must stay in step with the check in read().
            int version = 0;
            outputStream.writeInt(version);

            byte[] encodedData = Base64.encode(data, Base64.DEFAULT);
            outputStream.writeInt(encodedData.length);
            outputStream.write(encodedData);

            // After this call the stream belongs to provider.endWrite(). Clearing the local reference
            // keeps finally from closing it a second time.
            provider.endWrite(outputStream);
            // The committed stream is not closed here.
            outputStream = null;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        finally {
            // Closing is only reached when writing failed before the commit.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {}
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so any Throwable passes through unchanged. The return type only
        // lets callers write "throw".
        throw (T) thrown;
    }
}
