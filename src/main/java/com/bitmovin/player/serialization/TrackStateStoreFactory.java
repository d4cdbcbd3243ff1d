package com.bitmovin.player.serialization;

import java.io.File;

public final class TrackStateStoreFactory {

    public static final TrackStateStore create(File file) {
        // The TrackStateStore constructor itself does not call o6.a_2.e on its file.
        o6.a_2.e(file, "file");
        return new TrackStateStore(file);
    }

}
