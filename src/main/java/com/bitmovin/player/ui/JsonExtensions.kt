package com.bitmovin.player.ui

/** The extension form of JsonSerializerKt.toJson that the UI's Kotlin files call. */
internal fun Any?.toJson(): String = JsonSerializerKt.toJson(this)
