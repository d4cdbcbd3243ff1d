/*
 * Lists system-level commands: lifecycle steps, local and remote mute and volume, buffer targets,
 * startup and restart thresholds, background state and remote connection. Commands without
 * arguments are singleton objects compared by identity, while those with a value are data classes
 * with structural equality. Unlike PlayerAction it is public.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.common.ConnectionState

sealed class SystemAction : Node() {
    object Attach : SystemAction()

    object Create : SystemAction()

    object Detach : SystemAction()

    object Start : SystemAction()

    object Stop : SystemAction()

    object Destroy : SystemAction()

    object MuteLocal : SystemAction()

    object UnmuteLocal : SystemAction()

    object MuteRemote : SystemAction()

    object UnmuteRemote : SystemAction()

    /**
     * The volume is a plain Int; this type sets no bounds on it.
     */
    data class SetRemoteVolume(
        val volume: Int,
    ) : SystemAction()

    data class SetLocalVolume(
        val volume: Int,
    ) : SystemAction()

    data class SetForwardTargetBufferLevel(
        val level: Double,
    ) : SystemAction()

    data class SetBackwardTargetBufferLevel(
        val level: Double,
    ) : SystemAction()

    data class SetStartupThreshold(
        val threshold: Double,
    ) : SystemAction()

    data class SetRestartThreshold(
        val threshold: Double,
    ) : SystemAction()

    data class SetAppInBackground(
        val isAppInBackground: Boolean,
    ) : SystemAction()

    data class SetRemoteConnection(
        val remoteConnection: ConnectionState,
    ) : SystemAction()
}
