/*
 * Marker object, compared by identity, that prints its name in angle brackets.
 */
package coroutines.internal

@PublishedApi
internal class Symbol(@JvmField val value: String) {
    override fun toString(): String = "<$value>"
}
