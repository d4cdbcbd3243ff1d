package com.bitmovin.player.offline.drm;

import android.util.Pair;

import com.bitmovin.player.offline.OfflineContent;

import da.d0_2;

import eb.c0_2;

import gb.r0_2;
import gb.s0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OfflineDownloadUtilsKt {
    private static final eg.b_2 LOGGER;

    static {
        LOGGER = eg.c_2.d(DrmLicenseDownloader.class);
    }

    public static final Object firstOrNull(Pair pair) {
        return getFirst(pair);
    }

    public static final Object secondOrNull(Pair pair) {
        return getSecond(pair);
    }

    /**
     * A null pair gives null instead of throwing. A non-null pair returns its element as is, and
     * that element may itself be null.
     */
    private static final <F, S> F getFirst(Pair<F, S> pair) {
        return pair == null ? null : pair.first;
    }

    private static final <F, S> S getSecond(Pair<F, S> pair) {
        return pair == null ? null : pair.second;
    }

    public static final d0_2 getDrmFormat(pb.a_2 manifest) {
        return findDrmFormat(manifest);
    }

    public static final int getAdaptationSetType(kb.c_2 manifest, c0_2 streamKey) {
        return findAdaptationSetType(manifest, streamKey);
    }

    private static final kb.j_2 findRepresentation(kb.c_2 manifest, c0_2 streamKey) {
        // The period, group and track indexes are used unchecked, so a key that does not fit this
        // manifest fails here rather than yielding null.
        Object representation = manifest.c(streamKey.periodIndex).c.get(streamKey.groupIndex).c
                .get(streamKey.trackIndex);
        return (kb.j_2) representation;
    }

    private static final int findAdaptationSetType(kb.c_2 manifest, c0_2 streamKey) {
        return manifest.c(streamKey.periodIndex).c.get(streamKey.groupIndex).b;
    }

    public static final d0_2 getDrmFormat(eb.m_2 downloadHelper) {
        return findDrmFormat(downloadHelper);
    }

    /**
     * Returns the first format of all stream elements that carries DRM init data.
     */
    private static final d0_2 findDrmFormat(pb.a_2 manifest) {
        // Order matters: formats are gathered per stream element and then per position within it,
        // so the first match follows that order.
        pb.a_2.b_2[] streamElements = manifest.f;
        ArrayList list = new ArrayList<>();
        for (pb.a_2.b_2 streamElement : streamElements) {
            d0_2[] formats = streamElement.j;
            le.j_2.l(list, le.f_2.D(formats));
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object format = iterator.next();
            if (((d0_2) format).t != null) {
                return (d0_2) format;
            }
        }
        return null;
    }

    public static final eg.b_2 getLogger() {
        return LOGGER;
    }

    public static final kb.j_2 getRepresentation(kb.c_2 manifest, c0_2 streamKey) {
        return findRepresentation(manifest, streamKey);
    }

    /**
     * Each track group adds at most one format, and groups without a DRM format are skipped.
     */
    private static final d0_2 findDrmFormat(s0_2 trackGroups) {
        bf.d_2 indices = te.a_2.q(0, trackGroups.f);
        ArrayList list = new ArrayList<>();
        Iterator iterator = indices.iterator();
        while (((bf.e_2) iterator).h) {
            int index = ((le.q_2) iterator).a();
            r0_2 trackGroup = trackGroups.g[index];
            d0_2 format = findDrmFormat(trackGroup);
            if (format == null) {
                continue;
            }
            list.add(format);
        }
        return (d0_2) le.k_2.r(list);
    }

    private static final d0_2 findDrmFormat(eb.m_2 downloadHelper) {
        int periodCount;
        // Without b no periods are scanned and the list stays empty.
        if (downloadHelper.b == null) {
            periodCount = 0;
        } else {
            fc.a_2.d(downloadHelper.g);
            periodCount = downloadHelper.j.length;
        }
        bf.d_2 indices = te.a_2.q(0, periodCount);
        ArrayList list = new ArrayList<>();
        Iterator iterator = indices.iterator();
        while (((bf.e_2) iterator).h) {
            int index = ((le.q_2) iterator).a();
            fc.a_2.d(downloadHelper.g);
            s0_2 trackGroups = downloadHelper.j[index];
            d0_2 format = findDrmFormat(trackGroups);
            if (format == null) {
                continue;
            }
            list.add(format);
        }
        return (d0_2) le.k_2.r(list);
    }

    /**
     * Scans track indexes 0 to f-1 and stops at the first format whose t is set. It returns null
     * when no track has one.
     */
    private static final d0_2 findDrmFormat(r0_2 trackGroup) {
        Iterator iterator = te.a_2.q(0, trackGroup.f).iterator();
        d0_2 format;
        Object found;
        int index;
        do {
            boolean hasNext = ((bf.e_2) iterator).h;
            format = null;
            if (!hasNext) {
                found = null;
                break;
            }
            found = ((le.q_2) iterator).next();
            index = ((Number) found).intValue();
        } while (trackGroup.g[index].t == null);
        // found is null only when the loop ran out of tracks without a match.
        Number foundIndex = (Integer) found;
        if (foundIndex != null) {
            format = trackGroup.g[foundIndex.intValue()];
        }
        return format;
    }

    public static final DrmLicenseDownloader createDrmUpdateTask(OfflineContent offlineContent, String userAgent,
            List<? extends c0_2> streamKeys) {
        // Every update task gets the same fixed arguments. Only the content, user agent and stream
        // keys vary.
        return new DrmLicenseDownloader(offlineContent, userAgent, false, streamKeys, 4, null);
    }
}
