/*
 * Static factory that rejects a null file, then builds a DrmFileStorage for it.
 */
package com.bitmovin.player.drm;


import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class DrmFileStorageKt {
    public static final DrmFileStorage create(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return new DrmFileStorage(file);
    }
}
