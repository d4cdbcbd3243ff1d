package com.bitmovin.player.download;

import android.net.Uri;

import bd.k0_2;
import bd.t_2;

import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline5.StreamKeyOptionEntry;

import da.d0_2;
import da.j0_2;

import eb.c0_2;
import eb.u_2;

import fc.r_2;

import gb.r0_2;
import gb.s0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class OfflineRequestUtils {
    private static final eg.b_2 logger = eg.c_2.d(OfflineDownloadHandler.class);
    private static final List<Integer> trackPriorities = cc.c_2.e(new Integer[]{3, 1, 2});

    /**
     * Public entry point; returns null when no renderer of the period holds the track group, and
     * also when the built request has no stream key for the period.
     */
    public static final c0_2 createStreamKey(eb.m_2 downloadHelper, int periodIndex, r0_2 trackGroup, int trackIndex) {
        return findStreamKey(downloadHelper, periodIndex, trackGroup, trackIndex);
    }

    /**
     * Keeps only entries whose action equals the given one, so entries with a null action are
     * always dropped. Every kept entry must be a StreamKeyOptionEntry or the cast throws
     * ClassCastException. An empty input gives an empty list.
     */
    private static final List<c0_2> filterEntryKeys(List<? extends OfflineOptionEntry> list, OfflineOptionEntryAction offlineOptionEntryAction) {
        ArrayList matchingEntries = new ArrayList();
        for (Object obj : list) {
            OfflineOptionEntry entry = (OfflineOptionEntry) obj;
            if (entry.getAction() != null && entry.getAction() == offlineOptionEntryAction) {
                matchingEntries.add(obj);
            }
        }
        ArrayList streamKeys = new ArrayList(le.h_2.k(matchingEntries, 10));
        Iterator iterator = matchingEntries.iterator();
        while (iterator.hasNext()) {
            streamKeys.add(((StreamKeyOptionEntry) ((OfflineOptionEntry) iterator.next())).getStreamKey());
        }
        return le.k_2.L(streamKeys);
    }

    public static final eg.b_2 getLogger() {
        return logger;
    }

    public static final List<Integer> getTrackPriorities() {
        return trackPriorities;
    }

    private static final int inferTrackType(d0_2 format) {
        // Example: with q null, v 1280 and w 720 the result is 2. With q null and either v or w
        // equal to -1 the result is -1. A non-null q always decides the type on its own.
        return format.q != null ? r_2.i(format.q) : (format.v == -1 || format.w == -1) ? -1 : 2;
    }

    public static final List<c0_2> getEntryKeys(List list, OfflineOptionEntryAction offlineOptionEntryAction) {
        return filterEntryKeys(list, offlineOptionEntryAction);
    }

    public static final int getTrackType(d0_2 format) {
        return inferTrackType(format);
    }

    // Selects the given track for the period and returns the resulting stream key of that period.
    private static final c0_2 findStreamKey(eb.m_2 downloadHelper, int periodIndex, r0_2 trackGroup, int trackIndex) {
        fc.a_2.d(downloadHelper.g);
        int rendererCount = downloadHelper.k[periodIndex].a;
        int rendererIndex = 0;
        while (true) {
            Object streamKey = null;
            if (rendererIndex >= rendererCount) {
                break;
            } else {
                int nextRendererIndex = rendererIndex + 1;
                fc.a_2.d(downloadHelper.g);
                int groupIndex = downloadHelper.k[periodIndex].c[rendererIndex].a(trackGroup);
                if (groupIndex == -1) {
                    rendererIndex = nextRendererIndex;
                } else {
                    fc.a_2.d(downloadHelper.g);
                    // Earlier selections for this period are cleared first, so the request
                    // reflects only the override made below.
                    for (int selectionIndex = 0; selectionIndex < downloadHelper.d.length; selectionIndex++) {
                        downloadHelper.l[periodIndex][selectionIndex].clear();
                    }
                    bc.g_2.d_2 defaultParameters = bc.g_2.d_2.R;
                    List overrides = cc.c_2.d(new bc.g_2.f_2(groupIndex, new int[]{trackIndex}, 0));
                    fc.a_2.d(downloadHelper.g);
                    bc.g_2.e_2 builder = defaultParameters.b();
                    for (int renderer = 0; renderer < downloadHelper.k[periodIndex].a; renderer++) {
                        // Only the matched renderer gets false here; every other renderer of the
                        // period gets true.
                        builder.f(renderer, renderer != rendererIndex);
                    }
                    if (overrides.isEmpty()) {
                        bc.g_2.d_2 parameters = builder.d();
                        fc.a_2.d(downloadHelper.g);
                        downloadHelper.c.setParameters(parameters);
                        downloadHelper.c(periodIndex);
                    } else {
                        s0_2 trackGroups = downloadHelper.k[periodIndex].c[rendererIndex];
                        for (int overrideIndex = 0; overrideIndex < overrides.size(); overrideIndex++) {
                            builder.g(rendererIndex, trackGroups, (bc.g_2.f_2) overrides.get(overrideIndex));
                            bc.g_2.d_2 parameters = builder.d();
                            fc.a_2.d(downloadHelper.g);
                            downloadHelper.c.setParameters(parameters);
                            downloadHelper.c(periodIndex);
                        }
                    }
                    String uriString = downloadHelper.a.a.toString();
                    j0_2.h_2 playbackProperties = downloadHelper.a;
                    Uri uri = playbackProperties.a;
                    String mimeType = playbackProperties.b;
                    j0_2.f_2 drm = playbackProperties.c;
                    byte[] keySetId;
                    byte[] keyData;
                    // The key set id is copied, so the request never shares the DRM array.
                    if (drm != null && (keySetId = drm.h) != null) {
                        keyData = Arrays.copyOf(keySetId, keySetId.length);
                    } else {
                        keyData = null;
                    }
                    String customCacheKey = downloadHelper.a.e;
                    u_2 request;
                    // With no b there are no stream keys, so the search below finds nothing and
                    // returns null without logging.
                    if (downloadHelper.b == null) {
                        bd.a_2<Object> emptyIterator = t_2.g;
                        t_2 emptyList = k0_2.j;
                        request = new u_2(uriString, uri, mimeType, emptyList, keyData, customCacheKey, null);
                    } else {
                        fc.a_2.d(downloadHelper.g);
                        ArrayList<c0_2> streamKeys = new ArrayList<>();
                        ArrayList<bc.i_2> selections = new ArrayList<>();
                        int periodCount = downloadHelper.l.length;
                        for (int period = 0; period < periodCount; period++) {
                            // Cleared per period, so each period's stream keys come only from that
                            // period's own selections.
                            selections.clear();
                            int rendererSelectionCount = downloadHelper.l[period].length;
                            for (int renderer = 0; renderer < rendererSelectionCount; renderer++) {
                                selections.addAll(downloadHelper.l[period][renderer]);
                            }
                            streamKeys.addAll(downloadHelper.i.n[period].getStreamKeys(selections));
                        }
                        request = new u_2(uriString, uri, mimeType, streamKeys, keyData, customCacheKey, null);
                    }
                    Iterable requestStreamKeys = request.i;
                    // Only the first key with a matching periodIndex is returned. It is null when
                    // none matches.
                    for (Object key : requestStreamKeys) {
                        if (((c0_2) key).periodIndex == periodIndex) {
                            streamKey = key;
                            break;
                        }
                    }
                    return (c0_2) streamKey;
                }
            }
        }
        // Reached only when no renderer contains the group. trackIndex must be in range for
        // trackGroup.g, or this throws before logging.
        logger.h(android.support.v4.media.b_2.a("Unable to retrieve valid stream key for ").append(trackGroup.g[trackIndex]).append('.')
                .toString());
        return null;
    }
}
