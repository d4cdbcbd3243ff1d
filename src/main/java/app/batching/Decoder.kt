/*
 * Declares turning a string into a value of T, or null.
 */
package app.batching

interface Decoder<T> {
    fun parse(string: String): T?
}
