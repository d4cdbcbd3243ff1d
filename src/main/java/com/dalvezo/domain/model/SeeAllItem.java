package com.dalvezo.domain.model;

import oh.o_2;

import pe.c1_2;

public final class SeeAllItem {
    public static final SeeAllItem INSTANCE = new SeeAllItem();

    private SeeAllItem() {}

    /**
     * Builds a placeholder item with an empty title and empty lists, flagged true, that carries
     * only the playlist id.
     */
    public final PlaylistItem createSeeAllItem(String playlistId) {
        c1_2.r(playlistId, "playlistId");
        o_2 emptyList = o_2.h;
        // defaults constructor: mask 2 leaves the second argument at its default value
        return new PlaylistItem("", null, ContentType.UNKNOWN.toString(), emptyList, new Assets(emptyList, null, emptyList, null), null, emptyList, null, null, null, null, null, true, playlistId, 2, null);
    }
}
