package app.settings.pin

/**
 * The screen that opened the PIN screen: once the PIN is accepted, it applies the choice that
 * asked for it.
 */
interface PinFactory {
    fun applyPinState()
}
