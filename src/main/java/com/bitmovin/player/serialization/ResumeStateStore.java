/*
 * Persists a ResumeState as its enum constant name in a file through AtomicFile. Loading returns
 * Resumable when the file is missing or cannot be read. A stored name that is not a ResumeState
 * constant is treated as Suspended and written back, so later loads find a valid name.
 */
package com.bitmovin.player.serialization;

import com.google.android.exoplayer2.util.AtomicFile;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ResumeStateStore  extends BaseStateStore {

    public ResumeStateStore(File file) {
        this.file = file;
        this.store = new AtomicFile(file);
    }

    public void saveState(ResumeState state) throws IOException {
        DataOutputStream stream = null;
        try {
            stream = new DataOutputStream(store.startWrite());
            // The constant name is written with writeUTF, so a file holding a name that later
            // stops matching a constant is loaded as Suspended, not as an error.
            stream.writeUTF(state.name());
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

    public ResumeState loadState() {
        // Resumable is returned for a missing file, and also for a failed read, because the
        // IOException handler leaves this value unchanged.
        ResumeState state = ResumeState.Resumable;
        if (!file.exists()) {
            return state;
        }

        InputStream stream = null;
        try {
            stream = store.openRead();
            DataInputStream dis = new DataInputStream(stream);
            String stateName = dis.readUTF();
            state = ResumeState.valueOf(stateName);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (IllegalArgumentException ex) {
            // valueOf throws for an unknown name, for example text that matches no constant, so
            // the state falls back to Suspended and the file is overwritten with it; if that write
            // fails, the error is only printed.
            state = ResumeState.Suspended;
            try {
                saveState(ResumeState.Suspended);
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }

        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignore) {}
            }
        }
        return state;
    }
}
