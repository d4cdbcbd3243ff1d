package com.bitmovin.player.source3

/**
 * Subclasses must live in this module and package; name is optional and defaults to null.
 */
sealed class NamedKey<T : Node>(val name: String? = null)
