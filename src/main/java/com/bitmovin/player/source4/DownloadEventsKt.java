/*
 * Turns each finished HTTP transfer recorded by a StatsDataSource into a
 * SourceEvent.DownloadFinished on the given emitter. createDownloadEventListener returns the
 * listener to register, and emitDownloadFinished copies the transfer record's fields into the
 * event.
 */
package com.bitmovin.player.source4;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.core2.TimeUnits;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.http.HttpTransferRecord;
import com.bitmovin.player.http.StatsDataSource;

import java.util.Objects;

public final class DownloadEventsKt {

    /**
     * Creates a listener that dispatches download events for transferred data.
     */
    public static final StatsDataSource.TransferEndListener createDownloadEventListener(SourceEventEmitter eventEmitter) {
        return (dataSource, transfer) -> emitDownloadFinished(eventEmitter, dataSource, transfer);
    }

    private static final void emitDownloadFinished(SourceEventEmitter eventEmitter, StatsDataSource dataSource, HttpTransferRecord transfer) {
        HttpRequestType type = transfer.getDataType();
        String url = transfer.getUrl();
        // The final URL is only reported when it differs from the requested one
        String finalUrl = Objects.equals(transfer.getFinalUrl(), transfer.getUrl()) ? null : transfer.getFinalUrl();
        // The record holds milliseconds while the event takes seconds, so a 1500 ms transfer is
        // reported as 1.5.
        double duration = TimeUnits.millisToSecondsDouble(transfer.getDurationMs());
        int httpStatus = transfer.getResponseCode();
        long size = transfer.getBytesLoaded();
        boolean isSuccess = transfer.isSuccess();
        // Every transfer is emitted, failed or not; isSuccess and httpStatus let listeners tell
        // them apart.
        eventEmitter.emit(new SourceEvent.DownloadFinished(type, url, finalUrl, duration, httpStatus, size, isSuccess));
    }
}
