/*
 * Number pad keys: a digit labelled by itself, and an unlabelled delete key.
 */
package app.settings.pin

sealed class NumberPadItem(val label: String) {
    data class Digit(val digit: String) : NumberPadItem(digit)
    object Delete : NumberPadItem("")
}
