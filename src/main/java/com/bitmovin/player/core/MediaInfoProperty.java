/*
 * Bound, mutable Kotlin property reference to an ImaVideoAdPlayer's mediaInfo field. Its get and
 * set go through that class's static accessors, so each read sees the field's current value rather
 * than a copy taken when the reference was created.
 */
package com.bitmovin.player.core;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class MediaInfoProperty extends MutablePropertyReference0Impl {
    @Override
    public Object get() {
        return ImaVideoAdPlayer.getMediaInfo((ImaVideoAdPlayer) receiver);
    }

    @Override
    public void set(Object obj) {
        ImaVideoAdPlayer.setMediaInfo((ImaVideoAdPlayer) receiver, (AdMediaInfo) obj);
    }

    public MediaInfoProperty(Object obj) {
        super(obj, ImaVideoAdPlayer.class, "mediaInfo", "getMediaInfo()Lcom/google/ads/interactivemedia/v3/api/player/AdMediaInfo;", 0);
    }
}
