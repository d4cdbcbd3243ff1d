package com.bitmovin.player.dash;

import java.util.ArrayList;

import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

public final class TimelineUtcInjector {
    /**
     * Builds a new manifest from the same fields and all manifest.d() periods. utcTiming takes the
     * place of manifest.i.
     */
    public static DashManifest inject(DashManifest manifest, UtcTimingElement utcTiming) {
        ArrayList<Period> arrayList = new ArrayList<>();
        for (int i = 0; i < manifest.d(); i++) {
            arrayList.add(manifest.c(i));
        }
        return new DashManifest(manifest.a, manifest.b, manifest.c, manifest.d, manifest.e, manifest.f, manifest.g, manifest.h, manifest.l, utcTiming, manifest.j, manifest.k, arrayList);
    }
}
