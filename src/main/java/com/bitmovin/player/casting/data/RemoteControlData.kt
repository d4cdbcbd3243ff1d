package com.bitmovin.player.casting.data

/** The payload of a RemoteControlMessage; its type field tells which kind it is. */
interface RemoteControlData
