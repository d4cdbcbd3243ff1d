package com.bitmovin.player.drm2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.collections.q_2;

public final class DrmSchemeUtil {
    /**
     * Delegates to filterSchemesForUuid. Entries are dropped when j is null, even if their UUID
     * matches.
     */
    public static final List getSchemesForUuid(ia.d_2 drmInitData, UUID uuid) {
        return filterSchemesForUuid(drmInitData, uuid);
    }

    // Keeps the scheme data entries that match the UUID and carry data.
    private static final List<ia.d_2.b_2> filterSchemesForUuid(ia.d_2 drmInitData, UUID uuid) {
        bf.d_2 indices = te.a_2.q(0, drmInitData.i);
        ArrayList schemes = new ArrayList(le.h_2.k(indices, 10));
        Iterator it = indices.iterator();
        while (((bf.e_2) it).h) {
            schemes.add(drmInitData.f[((q_2) it).a()]);
        }
        ArrayList matchingSchemes = new ArrayList();
        for (Object obj : schemes) {
            ia.d_2.b_2 scheme = (ia.d_2.b_2) obj;
            // Both conditions must hold; a matching UUID alone is not enough.
            if (scheme.b(uuid) && scheme.j != null) {
                matchingSchemes.add(obj);
            }
        }
        return le.k_2.J(matchingSchemes);
    }
}
