/*
 * Composite loader that wraps the engine's CompositeSequenceableLoader for loading and overall
 * buffered position, adds per-track-type buffer queries, and can block buffer re-evaluation. At
 * construction the loaders are grouped by primary track type into a sparse array, which the
 * per-type queries read. The factory then sets the rebuffering flag from config. The audio and
 * video queries use the engine's track type constants 1 and 2.
 */
package com.bitmovin.player.source2;

import android.util.SparseArray;


import java.util.ArrayList;
import java.util.List;
import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.SequenceableLoader;

public final class RebufferingCompositeLoader implements SequenceableLoader {
    /**
     * Key -1 collects every loader that is not a chunk sample stream; each list keeps the loaders
     * in array order.
     */
    private final SparseArray<List<SequenceableLoader>> loadersByType = new SparseArray<>();
    private boolean rebufferingAllowed;
    // The engine's composite is final in its buffer methods, so it is wrapped rather than extended.
    private final CompositeSequenceableLoader composite;
    private final SequenceableLoader[] loaders;

    public RebufferingCompositeLoader(SequenceableLoader[] loaders) {
        this.composite = new CompositeSequenceableLoader(loaders);
        // Must be set before groupLoadersByType runs, because grouping reads this field.
        this.loaders = loaders;
        this.rebufferingAllowed = true;
        this.groupLoadersByType();
    }

    private final void groupLoadersByType() {
        SequenceableLoader[] loaders = this.loaders;
        int length = loaders.length;

        for(int i = 0; i < length; ++i) {
            SequenceableLoader loader = loaders[i];
            int primaryTrackType = LoaderBufferUtils.getPrimaryTrackType2(loader);
            List<SequenceableLoader> existingLoaders = this.loadersByType.get(primaryTrackType);
            // The first loader of a type gets a new list, which put then stores; putting an
            // existing list again changes nothing.
            if (existingLoaders == null) {
                existingLoaders = new ArrayList<>();
            }

            existingLoaders.add(loader);
            this.loadersByType.put(primaryTrackType, existingLoaders);
        }

    }

    @Override
    public long getBufferedPositionUs() {
        return composite.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return composite.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return composite.continueLoading(positionUs);
    }

    @Override
    public boolean isLoading() {
        return composite.isLoading();
    }

    public final void setRebufferingAllowed(boolean allowed) {
        this.rebufferingAllowed = allowed;
    }

    public final long getAudioBufferedPositionUs() {
        return this.getBufferedPositionUsForType(1);
    }

    public final long getAudioBufferStartPositionUs() {
        return this.getBufferStartPositionUsForType(1);
    }

    public final long getVideoBufferedPositionUs() {
        return this.getBufferedPositionUsForType(2);
    }

    public final long getVideoBufferStartPositionUs() {
        return this.getBufferStartPositionUsForType(2);
    }

    public final long getBufferedPositionUsForType(int trackType) {
        // With no loaders of this type, the composite's overall buffered position is used instead.
        // Otherwise the minimum over the type's loaders is taken, skipping any that report
        // Long.MIN_VALUE: positions 5000000 and 3000000 give 3000000, and if every loader reports
        // Long.MIN_VALUE, that value is returned.
        List<SequenceableLoader> loaders = this.loadersByType.get(trackType);
        if (loaders == null) {
            return this.getBufferedPositionUs();
        } else {
            return LoaderBufferUtils.getMinBufferedPositionUs(loaders, Long.MAX_VALUE);
        }
    }

    public final long getBufferStartPositionUsForType(int trackType) {
        List<SequenceableLoader> loaders = this.loadersByType.get(trackType);
        // Falls back to all loaders when the type has none. With the shown helper every loader
        // reports C.TIME_UNSET, so either branch returns C.TIME_UNSET.
        if (loaders == null) {
            return LoaderBufferUtils.getMaxBufferStartPositionUs(java.util.Arrays.asList(this.loaders), Long.MIN_VALUE);
        } else {
            return LoaderBufferUtils.getMaxBufferStartPositionUs(loaders, Long.MIN_VALUE);
        }
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        // When rebuffering is disallowed the call is dropped, so the wrapped loaders get no chance
        // to discard media they have already buffered.
        if (this.rebufferingAllowed) {
            composite.reevaluateBuffer(positionUs);
        }

    }
}
