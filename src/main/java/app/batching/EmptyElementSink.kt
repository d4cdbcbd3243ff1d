/*
 * An ElementSink whose add and addAll ignore every element given.
 */
package app.batching

class EmptyElementSink<T : Any> : ElementSink<T> {

    override fun addAll(elements: List<T>) {
    }

    override fun add(element: T) {
    }
}
