/*
 * Rebuilds a DashManifest with a different UTC timing element and leaves every other field as it
 * was; PlayerDashMediaSource uses it to put its marker element into loaded manifests.
 */
package com.bitmovin.player.dash;

import java.util.ArrayList;

import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

public final class TimelineUtcInjector {
    /**
     * Builds a new manifest from the same fields and all manifest.getPeriodCount() periods. utcTiming takes the
     * place of manifest.i.
     */
    public static DashManifest inject(DashManifest manifest, UtcTimingElement utcTiming) {
        ArrayList<Period> arrayList = new ArrayList<>();
        // The same Period objects are collected in order, so the new manifest refers to the
        // original periods.
        for (int i = 0; i < manifest.getPeriodCount(); i++) {
            arrayList.add(manifest.getPeriod(i));
        }
        return new DashManifest(manifest.availabilityStartTimeMs, manifest.durationMs, manifest.minBufferTimeMs, manifest.dynamic, manifest.minUpdatePeriodMs, manifest.timeShiftBufferDepthMs, manifest.suggestedPresentationDelayMs, manifest.publishTimeMs, manifest.programInformation, utcTiming, manifest.serviceDescription, manifest.location, arrayList);
    }
}
