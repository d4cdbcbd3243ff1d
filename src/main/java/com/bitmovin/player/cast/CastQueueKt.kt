/*
 * Compares the receiver's current media queue with a locally built queue, and builds the custom
 * data attached to Cast load requests. checkMediaQueue delegates to hasEqualMediaQueue, which
 * wraps the client's MediaQueue through AppModule.createCastPlayer and asks the local queue
 * whether it matches. A null at any step yields false, so the caller goes on to load.
 * createEventForwardingJson serializes the event-mapping keys into JSON through the shared
 * serializer.
 */
@file:JvmName("CastQueueKt")

package com.bitmovin.player.cast

import com.bitmovin.player.cast2.CastMappings
import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.core2.AppModule
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.subtitle.SharedSerializer
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject

internal suspend fun RemoteMediaClient.checkMediaQueue(
    queue: BitmovinMediaQueue,
    castVersion: CastVersion,
    dependencies: AppModule,
    scopeProvider: MainScopeProvider,
): Boolean {
    return hasEqualMediaQueue(this, queue, castVersion, dependencies, scopeProvider)
}

private suspend fun hasEqualMediaQueue(
    remoteMediaClient: RemoteMediaClient,
    queue: BitmovinMediaQueue,
    castVersion: CastVersion,
    dependencies: AppModule,
    scopeProvider: MainScopeProvider,
): Boolean {
    // A client without a MediaQueue, or a wrapper that cannot be built, counts as "not equal".
    return remoteMediaClient.mediaQueue?.let { mediaQueue ->
        buildQueueState(
            mediaQueue = mediaQueue,
            dependencies = dependencies,
            scopeProvider = scopeProvider,
        )?.let {
            queue.matchesMediaQueue(castVersion, it)
        }
    } ?: false
}

private fun buildQueueState(
    mediaQueue: MediaQueue,
    dependencies: AppModule,
    scopeProvider: MainScopeProvider,
): CastMediaQueue? {
    return dependencies.createCastPlayer(mediaQueue, scopeProvider)
}

/**
 * Creates a JSONObject containing the names of the events to be forwarded
 */
internal fun createEventForwardingJson(): JSONObject {
    // Only the event names, the map's keys, are sent; the mapped values stay local.
    val eventNames = CastMappings.eventMappings.keys
    val data = EventForwardingData(eventNames.toTypedArray())
    return data.toJson()
}

/**
 * The serializer produces a JSON string, which is then parsed into a JSONObject for the Cast
 * custom data field.
 */
internal fun EventForwardingData.toJson(): JSONObject =
    JSONObject(SharedSerializer.getSerializer().toJson(this))
