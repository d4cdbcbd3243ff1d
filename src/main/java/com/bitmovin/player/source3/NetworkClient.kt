/*
 * Holds the player-wide system state and changes it only through dispatch. Each SystemAction
 * updates a single StateValue in place through asMutable().update. Volume actions read the current
 * value and rebuild only the part they change. Lifecycle actions leave every value as it is. The
 * companion create builds the starting state from a PlayerConfig and changes only the local mute
 * flag from the constructor defaults.
 */
package com.bitmovin.player.source3

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.common.ConnectionState
import com.bitmovin.player.common.Volume

/**
 * The player-wide system state: the remote connection, the local and the remote volume, whether
 * the app is in the background, and the buffer targets and thresholds in seconds (at first those of
 * the load control).
 */
class NetworkClient(
    val connectionState: StateValue<ConnectionState> = MutableStateValue(ConnectionState.Disconnected),
    val disconnectedVolume: StateValue<Volume> = MutableStateValue(Volume(100, false)),
    val connectedVolume: StateValue<Volume> = MutableStateValue(Volume(100, false)),
    val isAppInBackground: StateValue<Boolean> = MutableStateValue(false),
    val forwardTargetBufferLevel: StateValue<Double> = MutableStateValue(50.0),
    val backwardTargetBufferLevel: StateValue<Double> = MutableStateValue(0.0),
    val startupThreshold: StateValue<Double> = MutableStateValue(2.5),
    val restartThreshold: StateValue<Double> = MutableStateValue(5.0),
) : NamedKey<SystemAction>() {
    /**
     * Each branch writes to one value, so an action never touches more than one piece of state.
     */
    override fun dispatch(action: SystemAction) {
        // The Set*Volume branches replace the level but keep the current mute flag. For example, a
        // local volume of (100, muted) followed by SetLocalVolume(40) becomes (40, muted).
        when (action) {
            is SystemAction.SetRemoteConnection -> connectionState.asMutable().update { action.remoteConnection }
            is SystemAction.SetLocalVolume -> disconnectedVolume.asMutable().update { Volume(action.volume, it.isMuted) }
            is SystemAction.SetRemoteVolume -> connectedVolume.asMutable().update { Volume(action.volume, it.isMuted) }
            // Mute and unmute keep the level and flip only the flag, so muting and then unmuting
            // gives back the level that was set before.
            SystemAction.MuteLocal -> disconnectedVolume.asMutable().update { Volume(it.value, true) }
            SystemAction.UnmuteLocal -> disconnectedVolume.asMutable().update { Volume(it.value, false) }
            SystemAction.MuteRemote -> connectedVolume.asMutable().update { Volume(it.value, true) }
            SystemAction.UnmuteRemote -> connectedVolume.asMutable().update { Volume(it.value, false) }
            is SystemAction.SetAppInBackground -> isAppInBackground.asMutable().update { action.isAppInBackground }
            is SystemAction.SetForwardTargetBufferLevel -> forwardTargetBufferLevel.asMutable().update { action.level }
            is SystemAction.SetBackwardTargetBufferLevel -> backwardTargetBufferLevel.asMutable().update { action.level }
            is SystemAction.SetStartupThreshold -> startupThreshold.asMutable().update { action.threshold }
            is SystemAction.SetRestartThreshold -> restartThreshold.asMutable().update { action.threshold }
            // These lifecycle actions are accepted here but change no state value.
            SystemAction.Attach, SystemAction.Create, SystemAction.Detach, SystemAction.Start, SystemAction.Stop, SystemAction.Destroy -> Unit
        }
    }

    /**
     * Every value other than the local volume keeps its constructor default: disconnected, a
     * remote volume of 100 unmuted, a 50 s forward target, 0 s backward, a 2.5 s startup threshold
     * and a 5.0 s restart threshold.
     */
    companion object {
        /** The state a player starts with: local playback, muted as its playback config says. */
        @JvmStatic
        fun create(playerConfig: PlayerConfig): NetworkClient =
            NetworkClient(disconnectedVolume = MutableStateValue(Volume(100, playerConfig.playbackConfig.isMuted)))
    }
}
