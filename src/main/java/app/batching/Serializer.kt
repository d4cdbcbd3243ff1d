/*
 * Declares turning a value of T into its string form.
 */
package app.batching

interface Serializer<T> {
    fun serialize(value: T): String
}
