package com.bitmovin.player.drm;

import o6.Intrinsics;

import java.io.File;

public final class DrmFileStorageKt {
    /**
     * Creates a storage for the file. The file does not have to exist yet.
     */
    public static final DrmFileStorage create(File file) {
        Intrinsics.e(file, "file");
        return new DrmFileStorage(file);
    }
}
