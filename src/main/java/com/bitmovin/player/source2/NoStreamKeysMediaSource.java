/*
 * Subclass of o0_2 that reports no stream keys for any track selection. It turns load errors
 * recognised by ThrowableUtils into a fixed action and passes all other errors to the parent. The
 * constructor hands every argument to o0_2 unchanged.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.errors.ThrowableUtils;


import gb.o0_2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.TransferListener;

public class NoStreamKeysMediaSource extends o0_2 {

  public NoStreamKeysMediaSource(DataSpec dataSpec, DataSource.Factory dataSourceFactory, TransferListener transferListener, Format format, long durationUs, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher, boolean treatLoadErrorsAsEndOfStream) {
    super(dataSpec,dataSourceFactory, transferListener, format, durationUs, loadErrorHandlingPolicy, eventDispatcher, treatLoadErrorsAsEndOfStream);
  }

  @Override
  public List<StreamKey> getStreamKeys(List<ExoTrackSelection> trackSelections) {
    // Returns the shared immutable empty list whatever selections are passed, so callers cannot
    // add keys to it.
    return Collections.emptyList();
  }

  @Override
  public Loader.LoadErrorAction onLoadError(o0_2.c_2 loadErrorInfo, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
    // Known errors get the fixed action Loader.e. Every other error gets the parent's decision,
    // which includes the error count.
    if (ThrowableUtils.isCausedByKnownError(error))  {
      return Loader.e;
    } else {
      return super.onLoadError(loadErrorInfo, elapsedRealtimeMs,loadDurationMs, error, errorCount);
    }
  }
}
