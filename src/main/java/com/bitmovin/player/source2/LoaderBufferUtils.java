package com.bitmovin.player.source2;


import java.util.Iterator;
import java.util.List;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.C;

public final class LoaderBufferUtils {
    public static final long getMaxBufferStartPositionUs(List loaders, long initialValue) {
        return findMaxBufferStartPositionUs(loaders, initialValue);
    }

    public static final long getMinBufferedPositionUs(List loaders, long initialValue) {
        return findMinBufferedPositionUs(loaders, initialValue);
    }

    // C.TIME_UNSET marks an unset time; it is also returned when no loader had a start position.
    private static final long findMaxBufferStartPositionUs(List loaders, long initialValue) {
        long maxValue = initialValue;
        Iterator iterator = loaders.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            SequenceableLoader loader = (SequenceableLoader)element;
            if (bufferStartPositionUs(loader) != C.TIME_UNSET) {
                maxValue = Math.max(maxValue, bufferStartPositionUs(loader));
            }
        }

        // Example: with seed Long.MIN_VALUE, starts 2000 and 5000 give 5000. If every loader is
        // unset, max stays at the seed and the unset marker is returned. A real start equal to the
        // seed also maps to unset.
        if (maxValue == initialValue) {
            return C.TIME_UNSET;
        } else {
            return maxValue;
        }
    }

    // Long.MIN_VALUE marks a loader without buffered data; it is also returned when no loader had any.
    private static final long findMinBufferedPositionUs(List loaders, long initialValue) {
        long minValue = initialValue;
        Iterator iterator = loaders.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            SequenceableLoader loader = (SequenceableLoader)element;
            if (loader.getBufferedPositionUs() != Long.MIN_VALUE) {
                minValue = Math.min(minValue, loader.getBufferedPositionUs());
            }
        }

        // Example: with seed Long.MAX_VALUE, positions 8000 and 3000 give 3000. If every loader
        // reports Long.MIN_VALUE, the seed stays and Long.MIN_VALUE is returned.
        if (minValue == initialValue) {
            return Long.MIN_VALUE;
        } else {
            return minValue;
        }
    }

    // The engine's loaders (ExoPlayer 2.19.1) do not tell where their buffer starts, so every
    // loader reports the unset marker.
    private static long bufferStartPositionUs(SequenceableLoader loader) {
        return C.TIME_UNSET;
    }

    public static final int getPrimaryTrackType2(SequenceableLoader loader) {
        return resolvePrimaryTrackType(loader);
    }

    /**
     * Only chunk sample streams report a type (the HLS wrapper is not public in the engine). Every other loader maps to -1 and lands
     * in one shared group.
     */
    private static final int resolvePrimaryTrackType(SequenceableLoader loader) {
        return loader instanceof ChunkSampleStream ? ((ChunkSampleStream<?>) loader).primaryTrackType : -1;
    }
}
