/*
 * Logs DRM session events with the seconds elapsed since this listener was created, and forwards
 * DRM session manager errors to a MediaSourceEventCallback as media load errors. Key load, removal
 * and restore events are only logged.
 */
package com.jalvalor.alwayson.app.playback.exo;

import android.os.SystemClock;

import com.jalvalor.alwayson.common.support.Log;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.text.NumberFormat;
import java.util.Locale;

public class DefaultDrmSessionManagerListenerImpl implements DrmSessionEventListener {
    /** Number format used when reporting times. */
    private static final NumberFormat TIME_FORMAT;
    static {
        // Fixed US locale with exactly two decimals and no grouping, so 1234 ms prints as 1.23 and
        // 90500 ms as 90.50.
        TIME_FORMAT = NumberFormat.getInstance(Locale.US);
        TIME_FORMAT.setMinimumFractionDigits(2);
        TIME_FORMAT.setMaximumFractionDigits(2);
        TIME_FORMAT.setGroupingUsed(false);
    }

    private transient String TAG = this.getClass().getName()+"::";
    private MediaSourceEventCallback _source = null;

    /**
     * Reference point for every logged session time, taken from the elapsed-realtime clock so
     * wall-clock changes do not skew it.
     */
    private final long startTimeMs;

    public DefaultDrmSessionManagerListenerImpl(MediaSourceEventCallback caller) {
        this._source = caller;
        startTimeMs = SystemClock.elapsedRealtime();
    }

    private String getSessionTimeString() {
        return getTimeString(SystemClock.elapsedRealtime() - startTimeMs);
    }

    private static String getTimeString(long timeMs) {
        // C.TIME_UNSET prints as ?; other values are divided by 1000 as a float to turn
        // milliseconds into seconds before formatting.
        return timeMs == C.TIME_UNSET ? "?" : TIME_FORMAT.format((timeMs) / 1000f);
    }

    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.debug(TAG + "EventListener::onDrmKeysLoaded");
        Log.debug(TAG + "drmKeysLoaded [" + getSessionTimeString() + "]");

    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.debug(TAG + "EventListener::onDrmKeysRemoved");
        Log.debug(TAG + "drmKeysRemoved [" + getSessionTimeString() + "]");
    }

    @Override
    public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.debug(TAG + "EventListener::onDrmKeysRestored");
        Log.debug(TAG + "drmKeysRestored [" + getSessionTimeString() + "]");

    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception e) {
        Log.error(TAG + "EventListener::onDrmSessionManagerError");
        // The error reaches the caller only when a callback was supplied; with a null callback it
        // is just logged.
        if(_source != null) _source.onMediaLoadError(e);
    }
}
