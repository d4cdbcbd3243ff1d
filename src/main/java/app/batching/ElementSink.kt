/*
 * Declares accepting elements of T singly or as a list.
 */
package app.batching

interface ElementSink<T : Any> {
    fun addAll(elements: List<T>)
    fun add(element: T)
}
