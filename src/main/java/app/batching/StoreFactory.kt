/*
 * Declares creating an ElementSink for T and a BatchStore.
 */
package app.batching

interface StoreFactory<T : Any> {
    fun createSink(): ElementSink<T>
    fun createStore(): BatchStore
}
