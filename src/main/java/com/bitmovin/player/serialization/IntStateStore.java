/*
 * Persists one int in a file through AtomicFile, with 0 meaning "no value": saving 0 deletes the
 * file, and loading from a missing file gives 0. A non-zero value is written as four bytes between
 * startWrite and endWrite, so the new content is committed only when endWrite is reached. Loading
 * opens the file through the same AtomicFile and reads the int back.
 */
package com.bitmovin.player.serialization;

import com.google.android.exoplayer2.util.AtomicFile;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class IntStateStore extends BaseStateStore {

    public IntStateStore(File file) {
        this.file = file;
        this.store = new AtomicFile(file);
    }

    public void saveValue(int value) throws IOException {

        // Example: saveValue(0) removes the file, and a later loadValue() finds no file and
        // returns 0, the same result as if 0 had been written.
        if (value == 0) {
            delete();
            return;
        }

        DataOutputStream stream = null;
        try {
            stream = new DataOutputStream(store.startWrite());
            stream.writeInt(value);
            store.endWrite(stream);
            stream = null; // only closed below if writing failed
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {}
            }
        }
    }

    public int loadValue() {
        int value = 0;
        // A missing file means nothing was saved, or 0 was saved, so 0 is returned without opening
        // anything.
        if (!file.exists()) {
            return 0;
        }
        InputStream stream = null;
        try {
            stream = store.openRead();
            DataInputStream dis = new DataInputStream(stream);
            value = dis.readInt();

        }
        catch (IOException ex) {
            // A read failure, such as a file shorter than four bytes making readInt throw, is only
            // printed, and the initial 0 is returned.
            ex.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {}
            }
        }
        return value;
    }
}
