package com.bitmovin.player.source2;

import com.bitmovin.player.errors.ThrowableUtils;

import dc.j0_2;

import gb.o0_2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Source whose stream keys are always empty. It stops retrying on load errors with a known cause.
 */
public class NoStreamKeysMediaSource extends o0_2 {

  public NoStreamKeysMediaSource(dc.o_2 dataSpec, dc.l_2.a_2 dataSourceFactory, j0_2 transferListener, da.d0_2 format, long durationUs, dc.b0_2 loadErrorHandlingPolicy, gb.x_2.a_2 eventDispatcher, boolean treatLoadErrorsAsEndOfStream) {
    super(dataSpec,dataSourceFactory, transferListener, format, durationUs, loadErrorHandlingPolicy, eventDispatcher, treatLoadErrorsAsEndOfStream);
  }

  @Override
  public List<eb.c0_2> getStreamKeys(List<bc.i_2> trackSelections) {
    return Collections.emptyList();
  }

  @Override
  public dc.c0_2.c_2 onLoadError(o0_2.c_2 loadErrorInfo, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
    // Known errors get the fixed action dc.c0_2.e. Every other error gets the parent's decision,
    // which includes the error count.
    if (ThrowableUtils.isCausedByKnownError(error))  {
      return dc.c0_2.e;
    } else {
      return super.onLoadError(loadErrorInfo, elapsedRealtimeMs,loadDurationMs, error, errorCount);
    }
  }
}
