/*
 * Base for single-file stores: holds an AtomicFile and its path, and delete removes it.
 */
package com.bitmovin.player.serialization;

import com.google.android.exoplayer2.util.AtomicFile;
import java.io.File;

public abstract class BaseStateStore {

    public AtomicFile store;
    public File file;

    public void delete() {
        store.delete();
    }
}
