package com.bitmovin.player.serialization;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class TrackStateStoreFactory {

    public static final TrackStateStore create(File file) {
        // The TrackStateStore constructor itself does not call Intrinsics.checkNotNullParameter on its file.
        Intrinsics.checkNotNullParameter(file, "file");
        return new TrackStateStore(file);
    }

}
