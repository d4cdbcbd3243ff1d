/*
 * Extends b_2 so the loader for each playlist URI is built from a separate factory. Errors that
 * ThrowableUtils recognises as known get Loader.e at both the tracker and the per-loader level.
 * All other errors go to the inherited handling.
 */
package com.bitmovin.player.playlist;

import android.net.Uri;


import mb.f_2;

import ob.b_2;
import ob.h_2;

import com.bitmovin.player.errors.ThrowableUtils;

import java.io.IOException;
import java.util.List;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class BundlePlaylistTracker extends b_2 {
    private final f_2 bundleFactory;

    public BundlePlaylistTracker(f_2 dataSourceFactory, f_2 bundleFactory, LoadErrorHandlingPolicy errorPolicy, h_2 parserFactory) {
        super(dataSourceFactory, errorPolicy, parserFactory);
        this.bundleFactory = bundleFactory;
    }

    @Override
    public void createBundles(List<Uri> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Uri uri = list.get(i);
            BundleLoader bundle = new BundleLoader(uri, this.bundleFactory);
            this.playlistBundles.put(uri, bundle);
        }
    }

    @Override
    public Loader.LoadErrorAction onLoadError(ParsingLoadable<ob.f_2> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        // Known errors return Loader.e at once, whatever the errorCount. Any other error gets the
        // parent's decision.
        return ThrowableUtils.isCausedByKnownError(error) ? Loader.e : super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }

    /**
     * A non-static inner class, so each loader belongs to one tracker instance. It applies the
     * same known-error rule to its own loads.
     */
    public class BundleLoader extends b_2.c_2 {
        public BundleLoader(Uri uri, f_2 dataSourceFactory) {
            super(uri, dataSourceFactory);
        }

        @Override
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<ob.f_2> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
            return ThrowableUtils.isCausedByKnownError(error) ? Loader.e : super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }
    }
}
