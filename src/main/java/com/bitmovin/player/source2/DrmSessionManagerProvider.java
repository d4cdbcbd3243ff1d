package com.bitmovin.player.source2;

import da.j0_2;

public interface DrmSessionManagerProvider extends ia.m_2 {
    /**
     * Gives a manager without needing a media item, alongside the per-item lookup below.
     */
    ia.k_2 getDrmSessionManager();

    @Override
    ia.k_2 get(j0_2 mediaItem);
}
