package com.bitmovin.player.drm2

import com.bitmovin.player.source.Disposable

/** A source's DRM service: reports the DRM data its manifest carries until it is disposed. */
interface DrmService : Disposable
