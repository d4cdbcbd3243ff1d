package com.bitmovin.player.source3

/**
 * Subclasses must live in this module and package; name is optional and defaults to null.
 */
sealed class NamedKey<T : Node>(val name: String? = null) {
    abstract fun dispatch(action: T)
}

/** The writable view of a store value: every value a store holds is a MutableState. */
@Suppress("UNCHECKED_CAST")
fun <T> StateValue<T>.asMutable(): MutableState<T> = VolumeSelector.toMutableState(this) as MutableState<T>
