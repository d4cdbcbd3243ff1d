package com.jalvalor.alwayson.app.playback.exo;

import com.jalvalor.alwayson.common.support.Log;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * Forwards load errors from adaptive (DASH, HLS, SmoothStreaming) media sources to the owning
 * callback. When no callback is set, the errors are only logged.
 */
public class AdaptiveMediaSourceListenerImpl implements MediaSourceEventListener {
    private transient String TAG = getClass().getName() + "::";

    private MediaSourceEventCallback _source;

    public AdaptiveMediaSourceListenerImpl(MediaSourceEventCallback sourceCallback) {
        this._source = sourceCallback;
    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

        Log.debug(TAG + "EventListener::onLoadError");

        if (_source != null) {
            _source.onMediaLoadError(error);
        }
    }
}
