package com.bitmovin.player.dash;

import java.util.ArrayList;

import kb.g_2;
import kb.o_2;

public final class TimelineUtcInjector {
    /**
     * Builds a new manifest from the same fields and all manifest.d() periods. utcTiming takes the
     * place of manifest.i.
     */
    public static kb.c_2 inject(kb.c_2 manifest, o_2 utcTiming) {
        ArrayList<g_2> arrayList = new ArrayList<>();
        for (int i = 0; i < manifest.d(); i++) {
            arrayList.add(manifest.c(i));
        }
        return new kb.c_2(manifest.a, manifest.b, manifest.c, manifest.d, manifest.e, manifest.f, manifest.g, manifest.h, manifest.l, utcTiming, manifest.j, manifest.k, arrayList);
    }
}
