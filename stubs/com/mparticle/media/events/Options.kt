package com.mparticle.media.events

/**
 * Stands in for mParticle media's event options (com.mparticle:android-media is not served): the
 * playhead position, in milliseconds, and the custom attributes that go with a media event.
 */
class Options @JvmOverloads constructor(
    var currentPlayheadPosition: Long? = null,
    var customAttributes: Map<String, String> = mapOf()
)
