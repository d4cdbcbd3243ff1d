/*
 * Singleton factory for a placeholder PlaylistItem that stands for a "see all" entry. The item
 * carries the given playlistId and a true flag, an empty string, empty lists and the UNKNOWN
 * content type, and leaves every other field null.
 */
package com.dalvezo.domain.model;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

public final class SeeAllItem {
    public static final SeeAllItem INSTANCE = new SeeAllItem();

    private SeeAllItem() {}

    public final PlaylistItem createSeeAllItem(String playlistId) {
        Intrinsics.checkNotNullParameter(playlistId, "playlistId");
        EmptyList emptyList = EmptyList.INSTANCE;
        // defaults constructor: mask 2 leaves the second argument at its default value
        return new PlaylistItem("", null, ContentType.UNKNOWN.toString(), emptyList, new Assets(emptyList, null, emptyList, null), null, emptyList, null, null, null, null, null, true, playlistId, 2, null);
    }
}
