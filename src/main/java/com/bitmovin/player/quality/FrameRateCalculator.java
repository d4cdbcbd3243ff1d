/*
 * Measures the rendered video frame rate by recording a timestamp each time the player reports a
 * rendered frame, then counting the frames of the last second. recordFrameTime trims stamps older
 * than one second and appends the new one. computeFrameRate copies the stamps inside the window
 * and turns their mean spacing into frames per second. Both methods hold the same lock, so a rate
 * query never sees the list while it is being changed.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.core2.TimeSource;
import com.bitmovin.player.buffer2.Player2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class FrameRateCalculator implements FrameRateSource {
    private final Player2 exoPlayer;
    private final TimeSource timeProvider;
    /**
     * Stamps are kept in recording order; trimming from the front and the backward window scan
     * both assume the oldest stamp is first.
     */
    private final List<Long> frameTimes = new ArrayList();
    /**
     * Guards frameTimes; every read and write of the list happens while holding it.
     */
    private final ReentrantLock lock = new ReentrantLock();

    public FrameRateCalculator(Player2 bitmovinExoPlayer, TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(bitmovinExoPlayer, "bitmovinExoPlayer");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.exoPlayer = bitmovinExoPlayer;
        this.timeProvider = timeProvider;
        // Each render callback runs onFrameRendered, which records one stamp.
        bitmovinExoPlayer.addCallback(new FrameRateCalculatorRenderedAction(this));
    }

    private static final void captureFrame(FrameRateCalculator frameRateCalculator) {
        frameRateCalculator.recordFrameTime();
    }

    public static final void onFrameRendered(FrameRateCalculator frameRateCalculator) {
        captureFrame(frameRateCalculator);
    }

    public static final void unregisterFrame(FrameRateCalculator frameRateCalculator) {
        unregisterFrameInternal(frameRateCalculator);
    }

    private static final void unregisterFrameInternal(FrameRateCalculator frameRateCalculator) {
        frameRateCalculator.recordFrameTime();
    }

    // Frames per second, counted over the render times of the last second.
    private final float computeFrameRate() {
        // Stamps at or after this point, one second (1000 time units) before now, count toward the
        // rate.
        long windowStart = this.timeProvider.getCurrentTime() - 1000L;
        this.lock.lock();
        List recentFrameTimes;
        collect:
        {
            try {
                List<Long> frameTimes = this.frameTimes;
                if (!frameTimes.isEmpty()) {
                    // Scans backwards from the newest stamp until one falls before the window
                    // start; if none does, every stamp is inside and the whole list is copied.
                    ListIterator<Long> listIterator = frameTimes.listIterator(frameTimes.size());
                    do {
                        if (!listIterator.hasPrevious()) {
                            recentFrameTimes = CollectionsKt.toList(frameTimes);
                            break collect;
                        }
                    } while (listIterator.previous().longValue() >= windowStart);
                    // Steps forward past the first too-old stamp, so the iterator sits on the
                    // oldest stamp inside the window.
                    listIterator.next();
                    // Stamps from the iterator's position to the end lie inside the window, e.g. a
                    // list of 10 with the cursor at index 7 gives 3.
                    int size = frameTimes.size() - listIterator.nextIndex();
                    if (size == 0) {
                        recentFrameTimes = EmptyList.INSTANCE;
                    } else {
                        ArrayList<Long> arrayList = new ArrayList<>(size);
                        recentFrameTimes = arrayList;
                        while (listIterator.hasNext()) {
                            arrayList.add(listIterator.next());
                        }
                    }
                } else {
                    recentFrameTimes = EmptyList.INSTANCE;
                }
            } finally {
                this.lock.unlock();
            }
        }
        // With fewer than two stamps there is no interval, so the count itself (0 or 1) is
        // returned as the rate.
        if (recentFrameTimes.size() < 2) {
            return recentFrameTimes.size();
        }
        float averageInterval = FrameRateUtilsKt.averageFrameInterval(recentFrameTimes);
        // Turns the mean interval in milliseconds into frames per second: stamps 0, 40 and 80 give
        // a mean of 40, and 1 / 40 * 1000 is 25.
        return 1 / averageInterval * 1000;
    }

    private final boolean recordFrameTime() {
        this.lock.lock();
        try {
            long currentTime = this.timeProvider.getCurrentTime();
            // Drops stamps more than one second older than now from the front before appending, so
            // the list stays bounded by roughly one second of frames.
            FrameRateUtilsKt.removeWhile(this.frameTimes, new FrameRateCalculatorFilter(currentTime));
            return this.frameTimes.add(Long.valueOf(currentTime));
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void dispose() {
        this.exoPlayer.removeCallback(new FrameRateCalculatorUnregisterAction(this));
    }

    @Override
    public float getCurrentVideoFrameRate() {
        return computeFrameRate();
    }
}
